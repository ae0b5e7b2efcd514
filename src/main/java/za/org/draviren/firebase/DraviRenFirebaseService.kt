/*
 * Receives cloud messages and shows their notification part in the "alpha_omega" channel, using
 * "Alpha-Omega" as the title when none is sent. Messages with only data have no notification part
 * and are ignored. When the messaging token changes, the new token is passed to FirebaseApi to be
 * saved.
 */
package za.org.draviren.firebase

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import za.org.draviren.R

class DraviRenFirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.let { notification ->
            handleNotification(notification.title ?: "Alpha-Omega", notification.body ?: "")
        }
    }

    private fun handleNotification(title: String, content: String) {
        // Android 8 and later show a notification only in a channel that exists.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Alpha-Omega").build())
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // Every notification uses id 0, so a new one replaces any that is still shown instead of
        // stacking beside it.
        NotificationManagerCompat.from(this).notify(0, builder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebaseApi.savePushNotificationKey(token, applicationContext)
    }

    private companion object {
        const val CHANNEL_ID = "alpha_omega"
    }
}
