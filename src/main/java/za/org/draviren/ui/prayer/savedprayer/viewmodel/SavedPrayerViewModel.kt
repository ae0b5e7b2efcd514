package za.org.draviren.ui.prayer.savedprayer.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import kotlinx.coroutines.Dispatchers

import za.org.draviren.network.util.Resource
import za.org.draviren.ui.prayer.database.PrayerDatabase
import za.org.draviren.ui.prayer.database.PrayerEntity

class SavedPrayerViewModel(private val context: Context) {

    /**
     * The query runs on the IO dispatcher. Observers get loading first, then either the entity
     * list in saved order or an error with null data.
     */
    val savedPrayers: LiveData<Resource<List<PrayerEntity>>> get() = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            val prayerEntities = ArrayList(PrayerDatabase.getDatabase(context).prayerDao().getAll().sortedBy { it.prayerOrder })
            emit(Resource.success(prayerEntities))
        } catch (exception: Exception) {
            emit(
                Resource.error(
                    data = null, message = "Failed to load messages. Please try again later"
                )
            )
        }
    }

    /**
     * Runs on the caller's thread rather than inside a liveData block. It deletes by prayerId, the
     * column that deleteById matches.
     */
    fun deletePrayer(prayerEntity: PrayerEntity) = PrayerDatabase.getDatabase(context).prayerDao().deleteById(
        prayerEntity.prayerId
    )

    /**
     * Saves the given entities through one update call. It reports loading, then success with Unit
     * or an error with null data.
     */
    fun updateEntityOrder(prayerEntities: List<PrayerEntity>): LiveData<Resource<Unit>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        try {
            PrayerDatabase.getDatabase(context).prayerDao().update(prayerEntities)
            emit(Resource.success(Unit))
        } catch (exception: Exception) {
            emit(
                Resource.error(
                    data = null, message = "Failed to load messages. Please try again later"
                )
            )
        }
    }
}
