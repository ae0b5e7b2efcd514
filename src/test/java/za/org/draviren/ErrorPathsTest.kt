/*
 * Checks that each loading screen shows the same failure snackbar when content cannot be had,
 * either because the API is stopped or because the requested id is unknown.
 */
package za.org.draviren

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.org.draviren.network.repository.ArticleCache
import za.org.draviren.ui.prayer.view.PrayerInCategoryActivity
import za.org.draviren.ui.prayer.view.ReadPrayerActivity
import za.org.draviren.ui.readarticle.ReadArticleActivity

@RunWith(RobolectricTestRunner::class)
class ErrorPathsTest {
    private val message = "Failed to load messages. Please try again later"

    @Before
    fun startServer() = ContentApi.start()

    @Test
    fun eachScreenSaysSoWhenTheServerIsDown() {
        ContentApi.stop()
        // Stopping the API is not enough on its own, because the home list could still come from
        // ArticleCache, so its "articles" entry is dropped as well.
        ArticleCache.INSTANCE.remove("articles")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { main.snackbarText() == message }
        // Waiting for the home snackbar to go ensures that the next snackbar seen belongs to the
        // prayers tab.
        waitUntil { main.snackbarText() == null }
        main.showTab(R.id.navigation_prayers)
        waitUntil { main.snackbarText() == message }

        val category = open(PrayerInCategoryActivity::class.java, "categoryId", 1)
        waitUntil { category.snackbarText() == message }
    }

    @Test
    fun unknownBroadcastOrPrayerSaysSo() {
        val article = open(ReadArticleActivity::class.java, "articleId", 99)
        waitUntil { article.snackbarText() == message }
        val prayer = open(ReadPrayerActivity::class.java, "prayerId", 99)
        waitUntil { prayer.snackbarText() == message }
        // A prayer that fails to load leaves its title empty.
        assertEquals("", prayer.findViewById<android.widget.TextView>(R.id.prayer_title).text.toString())
    }
}
