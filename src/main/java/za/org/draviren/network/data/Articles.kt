/*
 * Holds one page of article entries from the articles endpoint, with the current page number, the
 * current limit and the total page count.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

data class Articles(
    @SerializedName("content")
    val content: ArrayList<Content>,
    @SerializedName("currentLimit")
    val currentLimit: Int,
    @SerializedName("currentPage")
    val currentPage: Int,
    @SerializedName("maxNumberPages")
    val maxNumberPages: Int
)
