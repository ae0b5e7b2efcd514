/*
 * Models one content item that Gson reads from JSON by the key named in each field's
 * SerializedName.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

/**
 * Only author and dateCreated may be null.
 */
data class Content(
    @SerializedName("background") val background: String,
    @SerializedName("id") val id: Int,
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("title") val title: String,
    @SerializedName("author") val author: String?,
    @SerializedName("dateCreated") val dateCreated: String?
)
