/*
 * Wraps a list of prayer outlines read from the JSON key prayers.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

data class SearchPrayerResponse(@SerializedName("prayers")val prayers: ArrayList<PrayerOutline>)
