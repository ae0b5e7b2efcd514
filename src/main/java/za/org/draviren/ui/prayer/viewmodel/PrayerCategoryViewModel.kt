/*
 * Loads prayer categories, or search results, from the repository as LiveData that reports loading
 * and then success or error. Each list is fetched on the IO dispatcher inside a liveData block.
 * That block runs when the LiveData gains an active observer.
 */
package za.org.draviren.ui.prayer.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers

import za.org.draviren.network.data.CategoryListView
import za.org.draviren.network.repository.PrayerRepository
import za.org.draviren.network.util.Resource

class PrayerCategoryViewModel(
    context: Context,
    private val prayerRepository: PrayerRepository = PrayerRepository(context)
) {

    /**
     * The getter builds a new LiveData on every access, so each read starts its own repository
     * call.
     */
    val prayerCategories: LiveData<Resource<ArrayList<CategoryListView>>> get() {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val categories = prayerRepository.getPrayerCategories()
                // The result is copied into an ArrayList of CategoryListView, the element type
                // PrayerChapterAdapter takes.
                emit(Resource.success(data = ArrayList<CategoryListView>(categories)))
            } catch (e: Exception) {
                // Any exception becomes an error with null data and this fixed message.
                emit(Resource.error(data = null, message = "Failed to load messages. Please try again later"))
            }
        }
    }

    fun getPrayersBySearch(title: String): LiveData<Resource<ArrayList<CategoryListView>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val prayers = prayerRepository.getPrayersBySearch(title)
                // Search results are wrapped the same way, so they can fill the same category
                // list.
                emit(Resource.success(data = ArrayList<CategoryListView>(prayers)))
            } catch (e: Exception) {
                emit(Resource.error(data = null, message = "Failed to load messages. Please try again later"))
            }
        }
    }
}
