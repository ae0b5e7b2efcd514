/*
 * Drives the More tab's options list and checks where each row leads. Two rows open detail screens
 * with a title, description and image, one opens a list of meditation images, one sends a website
 * intent and one opens a share chooser. clickOption first checks all five labels, so a change in
 * row order fails there rather than in a later assertion.
 */
package za.org.draviren

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import za.org.draviren.ui.meditations.MeditationActivity
import za.org.draviren.ui.more.MoreInfoDetailActivity

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own
     * MainActivity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Clicks the More tab's row at the position (0 is the header) and returns the intent it started. */
    private fun clickOption(position: Int): Intent? {
        main.showTab(R.id.navigation_more)
        val list = main.findViewById<ListView>(R.id.info_options)
        assertEquals(listOf("About Us", "Rare Gift", "Meditations", "Visit Our Website", "Share App"),
            list.labels())
        // The position is passed as both position and id; because the header sits at 0, option n
        // is at position n.
        list.performItemClick(null, position, position.toLong())
        // This returns the intent of the next started activity, or null when the click started
        // none.
        return shadowOf(main).peekNextStartedActivity()
    }

    @Test
    fun aboutUsAndRareGiftShowTheirTitleDescriptionAndImage() {
        for ((position, title, description) in listOf(
            Triple(1, "About Us", "Example Ministry shares broadcasts"),
            Triple(2, "Rare Gift", "The Rare Gift is a series of short meditations"))) {
            clickOption(position)
            val detail = main.startedActivity(MoreInfoDetailActivity::class.java)
            assertEquals(title, detail.title)
            assertTrue(detail.findViewById<TextView>(R.id.more_info_description).text.startsWith(description))
            val image = detail.findViewById<ImageView>(R.id.more_info_img)
            // The image loads asynchronously, so the test only waits for a drawable to be set.
            waitUntil { image.drawable != null }
        }
    }

    @Test
    fun meditationsListsTheMeditationImages() {
        clickOption(3)
        val meditations = main.startedActivity(MeditationActivity::class.java)
        assertEquals("Meditations", meditations.title)
        val list = meditations.findViewById<RecyclerView>(R.id.meditations_recyclerview)
        assertEquals(21, list.adapter!!.itemCount)
        // Comparing the centre pixel, rather than the bitmaps themselves, lets the check pass when
        // the bitmap shown is a different object from the one decoded here.
        fun Bitmap.centre() = getPixel(width / 2, height / 2)
        val thirteenth = BitmapFactory.decodeResource(meditations.resources, R.drawable.q13).centre()
        // Position 12 is the thirteenth item, hence q13. Scrolling first makes RecyclerView bind
        // that row, because findViewHolderForAdapterPosition returns null for a row that is not
        // bound.
        list.scrollToPosition(12)
        waitUntil {
            val image = list.findViewHolderForAdapterPosition(12)?.itemView as ImageView?
            (image?.drawable as? BitmapDrawable)?.bitmap?.centre() == thirteenth
        }
    }

    @Test
    fun visitOurWebsiteOpensItsUrl() {
        val intent = clickOption(4)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.ministry.example/", intent.dataString)
    }

    @Test
    fun shareAppOpensAChooserWithTheShareTextAndTheHeaderDoesNothing() {
        // Position 0 is the header, which starts nothing, so clickOption returns null.
        assertNull(clickOption(0))
        val chooser = clickOption(5)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra without a class argument is deprecated on newer API levels, and this
        // suppresses that warning.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Download the Example Ministry App"))
    }
}
