/*
 * Models a full prayer with its content, which Gson reads from the JSON keys in SerializedName,
 * including a nested PrayerCategory under categoryModel.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

data class Prayer(
    @SerializedName("id")val id: Int,
    @SerializedName("title")val title: String,
    @SerializedName("content")val content: String,
    @SerializedName("dateCreated")val dateCreated: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("author")val author: String?,
    @SerializedName("categoryModel")val categoryModel: PrayerCategory
)
