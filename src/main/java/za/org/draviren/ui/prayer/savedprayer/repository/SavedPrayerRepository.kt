/*
 * Reads saved prayers through the DAO and stores a network Prayer as a new table row.
 */
package za.org.draviren.ui.prayer.savedprayer.repository

import za.org.draviren.network.data.Prayer
import za.org.draviren.ui.prayer.database.PrayerDao
import za.org.draviren.ui.prayer.database.PrayerEntity

class SavedPrayerRepository(private val prayerDao: PrayerDao) {
    fun savedPrayers(): List<PrayerEntity> {
        return prayerDao.getAll()
    }

    suspend fun insert(prayer: Prayer) {
        // Copies the prayer's fields and its category's id. Every inserted row gets prayerOrder 1
        // and id 0, which Room replaces with a generated key.
        val prayerEntity =
            PrayerEntity(
                1,
                prayer.id,
                prayer.title,
                prayer.content,
                prayer.dateCreated,
                prayer.imageUrl,
                prayer.author,
                prayer.categoryModel.id
            )
        prayerDao.insertAll(prayerEntity)
    }
}
