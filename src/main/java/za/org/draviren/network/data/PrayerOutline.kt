package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

/**
 * A prayer without its content, as shown in lists
 */
data class PrayerOutline(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("dateCreated") val dateCreated: String,
    @SerializedName("datePublished")val datePublished: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("author") val author: String,
    @SerializedName("categoryModel")val categoryModel: PrayerCategory
): CategoryListView()
