/*
 * Unwraps the "categories" JSON array into a list of PrayerCategory entries.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

data class Categories(
    @SerializedName("categories")
    val categories: ArrayList<PrayerCategory>
)
