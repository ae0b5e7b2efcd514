package za.org.draviren.firebase

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import za.org.draviren.network.api.ArticleApi
import za.org.draviren.network.data.PushKeyRequest

/**
 * Sends the device's push key to the API, so that the server can reach this device.
 */
object FirebaseApi {

    /**
     * Asks firebase-messaging for the current token and sends it; where no token can be had, nothing is sent.
     */
    fun saveFirebaseKey(context: Context) {
        // Firebase's own start-up provider may not have run (Robolectric creates no providers); this is a
        // no-op where it has.
        FirebaseApp.initializeApp(context)
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) savePushNotificationKey(task.result, context)
            else Log.w("FirebaseApi", "No push token", task.exception)
        }
    }

    fun savePushNotificationKey(token: String, context: Context) {
        ArticleApi(context).service().saveFirebaseKey(PushKeyRequest(true, token))
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {}

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.w("FirebaseApi", "Push key not sent", t)
                }
            })
    }
}
