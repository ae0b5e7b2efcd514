package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

/**
 * A prayer category, listed among the items of the prayer screen.
 */
data class PrayerCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String
) : CategoryListView()
