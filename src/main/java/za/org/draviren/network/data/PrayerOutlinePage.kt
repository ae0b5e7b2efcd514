package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

/**
 * A page of prayer outlines, with its pagination details
 */
data class PrayerOutlinePage(
    @SerializedName("currentPage")val currentPage: Int,
    @SerializedName("currentLimit")val currentLimit: Int,
    @SerializedName("maxNumberPages")val maxNumberPages: Int,
    @SerializedName("content")val content: ArrayList<PrayerOutline>
)
