/*
 * Maps one article's JSON to Kotlin through Gson field names. Only dateCreated and author are
 * declared nullable. Gson does not run Kotlin's null checks, though, so other fields can still be
 * null when the JSON lacks them.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("background")
    val background: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("dateCreated")
    val dateCreated: String?,
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("author")
    val author: String?,
    @SerializedName("moreResources")
    val moreResources: String
)
