/*
 * Declares the Room queries on the prayer table, used to list, check, order, update, add and
 * remove saved prayers.
 */
package za.org.draviren.ui.prayer.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PrayerDao {
    @Query("SELECT * FROM prayer")
    fun getAll(): List<PrayerEntity>

    @Query("SELECT EXISTS(SELECT * FROM prayer WHERE prayerId = :id)")
    fun prayerExistsInDB(id: Int): Boolean

    @Query("SELECT MAX(prayerOrder) FROM prayer")
    fun getLargestOrder(): Int


    @Update
    fun update(prayerEntities: List<PrayerEntity>)

    @Insert(onConflict = OnConflictStrategy.ROLLBACK)
    fun insertAll(vararg prayerEntities: PrayerEntity)

    @Delete
    fun delete(prayerEntity: PrayerEntity)

    @Query("DELETE FROM prayer WHERE prayerId = :id")
    fun deleteById(id: Int)
}
