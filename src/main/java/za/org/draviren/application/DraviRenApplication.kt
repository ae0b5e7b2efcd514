/*
 * Holds app-wide prayer storage. The database and repository are each built lazily on first
 * access, and the repository is built from the database's DAO.
 */
package za.org.draviren.application

import android.app.Application
import za.org.draviren.ui.prayer.database.PrayerDatabase
import za.org.draviren.ui.prayer.savedprayer.repository.SavedPrayerRepository

class DraviRenApplication : Application() {
    val database by lazy { PrayerDatabase.getDatabase(this) }
    val repository by lazy { SavedPrayerRepository(database.prayerDao()) }
}
