/*
 * Tests the messaging service. Notification messages must be posted with a title, a small icon and
 * an existing channel, and data-only messages must post nothing. A new token must be passed on to
 * the API.
 */
package za.org.draviren

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import za.org.draviren.firebase.DraviRenFirebaseService

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val service = Robolectric.buildService(DraviRenFirebaseService::class.java).create().get()

    /**
     * Builds a RemoteMessage from string pairs put into a Bundle. In these tests, the gcm.n. keys
     * are what make a message a notification message.
     */
    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })

    private val notifications =
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun shown() = shadowOf(notifications).allNotifications.map {
        it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getString(Notification.EXTRA_TEXT)
    }

    @Test
    fun notificationMessagesAreShownAndDataOnlyOnesAreNot() {
        // A message with only a data key must post no notification.
        service.onMessageReceived(message("verse" to "John 3:16"))
        assertEquals(emptyList<Any>(), shown())
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "New broadcast", "gcm.n.body" to "Walking in Faith"))
        assertEquals(listOf("New broadcast" to "Walking in Faith"), shown())
        val posted = shadowOf(notifications).allNotifications.single()
        assertNotNull("small icon", posted.smallIcon)
        // The posted notification's channel must exist in the NotificationManager.
        assertNotNull("channel", notifications.getNotificationChannel(posted.channelId))
        // With no gcm.n.title key, the notification must fall back to a default title while
        // keeping the body.
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.body" to "Untitled"))
        assertEquals(listOf("Alpha-Omega" to "Untitled"), shown())
    }

    @Test
    fun aNewTokenReachesTheApi() {
        ContentApi.start()
        // The token is made unique for each run, so the log check cannot match a line left by an
        // earlier run.
        val token = "token-${System.nanoTime()}"
        service.onNewToken(token)
        // The API logs the push key with optIn=true, which matches the PushKeyRequest(true, token)
        // that FirebaseApi sends.
        waitUntil { ContentApi.log.readText().contains("push-key $token optIn=true") }
    }
}
