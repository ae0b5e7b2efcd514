package za.org.draviren.firebase

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class DraviRenFirebaseService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        // Only messages with a notification payload are shown; data-only messages are dropped.
        message.notification?.let { notification ->
            handleNotification(notification.title ?: "Alpha-Omega", notification.body ?: "")
        }
    }

    private fun handleNotification(title: String, content: String) {
        val builder = NotificationCompat.Builder(this)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // The fixed id 0 makes each new notification replace the one before it.
        NotificationManagerCompat.from(this).notify(0, builder.build())
    }

    /**
     * Called when the token rotates, so the stored key tracks the current token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebaseApi.savePushNotificationKey(token, applicationContext)
    }
}
