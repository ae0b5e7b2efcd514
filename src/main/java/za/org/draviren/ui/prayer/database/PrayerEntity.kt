package za.org.draviren.ui.prayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "prayer")
data class PrayerEntity(
    var prayerOrder: Int,
    val prayerId: Int,
    val title: String,
    val content: String,
    val dateCreated: String?,
    @ColumnInfo(name = "imageUrl")
    val imageUrl: String?,
    val author: String?,
    val categoryId: Int,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
)
