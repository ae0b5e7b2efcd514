/*
 * Fetches one prayer through the repository and saves a prayer to the local prayer database. Each
 * is returned as a LiveData block run on the IO dispatcher. The block emits a loading resource
 * first, then a success or an error resource. Any exception is caught and turned into an error
 * with a fixed message.
 */
package za.org.draviren.ui.prayer.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import kotlinx.coroutines.Dispatchers

import za.org.draviren.network.data.Prayer
import za.org.draviren.network.repository.PrayerRepository
import za.org.draviren.network.util.Resource
import za.org.draviren.ui.prayer.database.PrayerDatabase
import za.org.draviren.ui.prayer.database.PrayerEntity

class ReadPrayerViewModel(private val context: Context, private val prayerRepository: PrayerRepository = PrayerRepository(context)) {


    fun getPrayerById(prayerId: Int): LiveData<Resource<Prayer>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            val prayer = prayerRepository.getPrayerById(prayerId)
            emit(Resource.success(prayer))
        } catch (exception: Exception) {
            emit(Resource.error(null,"Failed to load messages. Please try again later"))
        }
    }

    fun savePrayerToLocalDatabase(prayer: Prayer): LiveData<Resource<Any>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            val db = PrayerDatabase.getDatabase(context)
            val prayerDao = db.prayerDao()
            // Duplicates are detected by prayer id alone; an existing id produces an error and
            // nothing is written.
            val exists = prayerDao.prayerExistsInDB(prayer.id)
            if(!exists){
                // A new entry goes after the current last one: a largest order of 4 gives 5, while
                // 0 or below gives 1.
                var order = prayerDao.getLargestOrder()
                if(order > 0) order++
                else order = 1
                prayerDao.insertAll(
                    PrayerEntity(order, prayer.id, prayer.title,
                                prayer.content, prayer.dateCreated,prayer.imageUrl, prayer.author, prayer.categoryModel.id))
                emit(Resource.success(null))
            }
            else emit(Resource.error(null,"Prayer already exists in your prayer list."))

        } catch (exception: Exception) {
            emit(Resource.error(null,"Failed to load messages. Please try again later"))
        }
    }
}
