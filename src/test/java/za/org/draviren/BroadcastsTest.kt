/*
 * Checks under Robolectric that the home tab lists the broadcasts served by the content API, in
 * the order served. It also checks that opening one fills the reading screen with its fields, the
 * prefixed author and date lines, and a link that responds to taps. The second test opens a
 * broadcast by id and checks that fields it lacks hide their lines. ContentApi.start() runs before
 * each test, so both tests read the same data.
 */
package za.org.draviren

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.org.draviren.network.repository.ArticleCache
import za.org.draviren.ui.readarticle.ReadArticleActivity

@RunWith(RobolectricTestRunner::class)
class BroadcastsTest {
    @Before
    fun startServer() = ContentApi.start()

    /**
     * Looks up a TextView by id in the given reading screen, which keeps the assertions below
     * short.
     */
    private fun text(activity: ReadArticleActivity, id: Int) = activity.findViewById<TextView>(id)

    @Test
    fun homeListsBroadcastsAndOpensOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.article_list)
        // The list loads asynchronously, so the test waits for all three cards before reading any
        // of them; reading earlier would find an empty adapter.
        waitUntil { list.adapter!!.itemCount == 3 }
        val cards = list.itemViews()
        assertEquals(listOf("A Word for the New Week", "Light in the Evening", "Walking in Faith"),
            cards.map { it.findViewById<TextView>(R.id.title).text.toString() })
        assertEquals(listOf("Pastor Ruth", "Father God", "Brother Sipho"),
            cards.map { it.findViewById<TextView>(R.id.author).text.toString() })
        assertEquals("2026-12-14", cards[0].findViewById<TextView>(R.id.date_created).text.toString())
        // Once the list is filled, the progress overlay must be GONE.
        assertEquals(View.GONE, main.findViewById<View>(R.id.progress_view).visibility)
        // The loaded list is also kept in ArticleCache under the key "articles", which
        // ErrorPathsTest removes to force a load from the network.
        assertTrue(ArticleCache.INSTANCE.get("articles")!!.content.isNotEmpty())

        // Clicking the card starts ReadArticleActivity, which loads the article itself, so the
        // test waits until the title is set.
        cards[0].findViewById<View>(R.id.article_card).performClick()
        val article = main.startedActivity(ReadArticleActivity::class.java)
        waitUntil { text(article, R.id.article_title).text.isNotEmpty() }
        assertEquals("A Word for the New Week", text(article, R.id.article_title).text.toString())
        // The screen adds the "By " and "Received on " prefixes itself, so the expected strings
        // include them.
        assertEquals("By Pastor Ruth", text(article, R.id.article_author).text.toString())
        assertEquals("Received on 2026-12-14", text(article, R.id.article_received_date).text.toString())
        assertEquals("Given at the Sunday service.", text(article, R.id.article_background).text.toString())
        val content = text(article, R.id.article_content)
        assertTrue(content.text.toString().startsWith("Begin this week with thanksgiving."))
        // The content must hold exactly one URLSpan, and LinkMovementMethod must be set; without
        // that method the link would show but not respond to taps.
        assertEquals("https://www.ministry.example/",
            (content.text as Spanned).getSpans(0, content.text.length, URLSpan::class.java).single().url)
        assertTrue(content.movementMethod is LinkMovementMethod)
    }

    @Test
    fun broadcastWithoutAuthorDateOrBackgroundHidesThoseLines() {
        // Article 2 has no author, date or background, so each of those three TextViews must be
        // GONE rather than left blank.
        val article = open(ReadArticleActivity::class.java, "articleId", 2)
        waitUntil { text(article, R.id.article_title).text.isNotEmpty() }
        assertEquals("Light in the Evening", text(article, R.id.article_title).text.toString())
        for (id in listOf(R.id.article_author, R.id.article_received_date, R.id.article_background)) {
            assertEquals(View.GONE, text(article, id).visibility)
        }
    }
}
