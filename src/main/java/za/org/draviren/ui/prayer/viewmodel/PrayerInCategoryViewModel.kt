/*
 * Fetches the prayers in one category as LiveData of Resource. It emits loading first, then either
 * success with the repository's list or an error, and the work runs on the IO dispatcher once the
 * LiveData is observed.
 */
package za.org.draviren.ui.prayer.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers

import za.org.draviren.network.data.PrayerOutline
import za.org.draviren.network.repository.PrayerRepository
import za.org.draviren.network.util.Resource

class PrayerInCategoryViewModel(context: Context, private val prayerRepository: PrayerRepository = PrayerRepository(context)) {
    /**
     * Each call returns a new LiveData, so every call fetches again.
     */
    fun getPrayersByCategory(categoryId: Int): LiveData<Resource<ArrayList<PrayerOutline>>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(data = null))
            try {
                val prayers = prayerRepository.getPrayersByCategory(categoryId)
                // The repository's list is passed on as it is. No copy is made here.
                emit(Resource.success(data = prayers))
            } catch (e: Exception) {
                // Any exception gives null data and this fixed message.
                emit(Resource.error(data = null, message = "Failed to load messages. Please try again later"))
            }
        }
    }
}
