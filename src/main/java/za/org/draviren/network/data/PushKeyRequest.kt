/*
 * Carries a push key and an opt-in flag under JSON keys.
 */
package za.org.draviren.network.data

import com.google.gson.annotations.SerializedName

data class PushKeyRequest(
    @SerializedName("optIn")val optIn: Boolean,
    @SerializedName("pushKey")val pushKey: String
)
