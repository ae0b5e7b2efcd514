/*
 * Tests the prayers tab: its category list, opening a category and then a prayer, searching across
 * prayer titles, and how the prayer screen shows its author and date line. The search test depends
 * on the order of its steps. A query replaces the category list with matching prayer titles, and a
 * blank, cleared or closed search must bring the categories back.
 */
package za.org.draviren

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.org.draviren.ui.prayer.view.PrayerInCategoryActivity
import za.org.draviren.ui.prayer.view.ReadPrayerActivity

@RunWith(RobolectricTestRunner::class)
class PrayersTest {
    /**
     * These are the category labels in the order served; the search test compares against this
     * list to tell when the categories are back.
     */
    private val categories = listOf("Morning Prayers", "Prayers for Healing", "Prayers for Family")

    @Before
    fun startServer() = ContentApi.start()

    private fun prayersTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(R.id.navigation_prayers)
        return main
    }

    /**
     * Walks the view tree depth-first and returns the first SearchView it finds, so the test does
     * not need the view's id or its place in the menu.
     */
    private fun View.searchView(): SearchView? = when (this) {
        is SearchView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).searchView() }
        else -> null
    }

    @Test
    fun categoriesOpenTheirPrayers() {
        val main = prayersTab()
        val list = main.findViewById<ListView>(R.id.prayer_chapters)
        waitUntil { list.count == 3 }
        assertEquals(categories, list.labels())

        // Position 1 is the second category.
        list.performItemClick(null, 1, 1)
        val category = main.startedActivity(PrayerInCategoryActivity::class.java)
        assertEquals("Prayers for Healing", category.title)
        val prayers = category.findViewById<ListView>(R.id.prayers_in_chapter)
        waitUntil { prayers.count == 2 }
        assertEquals(listOf("Prayer for the Sick", "Prayer for Strength"), prayers.labels())

        prayers.performItemClick(null, 1, 1)
        // The second prayer in this category carries prayerId 4 in the intent it starts.
        assertEquals(4, category.startedActivity(ReadPrayerActivity::class.java).intent.getIntExtra("prayerId", 0))
    }

    @Test
    fun searchShowsMatchingTitlesUntilClearedOrClosed() {
        val main = prayersTab()
        val list = main.findViewById<ListView>(R.id.prayer_chapters)
        waitUntil { list.count == 3 }
        val search = main.window.decorView.searchView()!!

        // Expands the SearchView, as tapping the search icon would.
        search.isIconified = false
        // A one-letter query is set and at once replaced, so the list must follow only the last
        // query.
        search.setQuery("p", false)
        // Matching ignores case and finds the phrase anywhere in a title, so "A Prayer for a New
        // Day" is among the results.
        search.setQuery("PRAYER FOR", false)
        waitUntil { list.labels() != categories }
        assertEquals(listOf("A Prayer for a New Day", "Prayer for the Sick", "Prayer for Strength", "Prayer for Our Children"),
            list.labels())
        // The third result is Prayer for Strength, the same prayer as in
        // categoriesOpenTheirPrayers, so its id is 4 again.
        list.performItemClick(null, 2, 2)
        assertEquals(4, main.startedActivity(ReadPrayerActivity::class.java).intent.getIntExtra("prayerId", 0))

        // A query of only a space counts as empty and restores the categories.
        search.setQuery(" ", false)
        waitUntil { list.labels() == categories }
        search.setQuery("sick", false)
        search.setQuery("", false)
        // After "sick" is replaced by an empty query, the test waits, with a limit of 1_500, for
        // the list to move away from the categories. That wait is expected to run out, runCatching
        // swallows the failure, and the assertion then confirms that the categories stayed.
        runCatching { waitUntil(1_500) { list.labels() != categories } }
        assertEquals(categories, list.labels())

        search.setQuery("family", false)
        waitUntil { list.labels() == listOf("Prayer at the Family Table") }
        // Here the query is cleared first and the search is then closed, and the categories must
        // come back.
        search.setQuery("", false)
        search.isIconified = true
        waitUntil { list.labels() == categories }
    }

    @Test
    fun prayerShowsTitleAuthorAndDateLineAndContent() {
        // Maps each prayer id to its expected author line: the author and date joined by " on ",
        // one of the two alone, or null where the line must be hidden.
        val expected = mapOf(1 to "Pastor Ruth on 2026-10-01", 2 to "2026-10-02", 3 to "Brother Sipho", 4 to null)
        for ((id, line) in expected) {
            val prayer = open(ReadPrayerActivity::class.java, "prayerId", id)
            val title = prayer.findViewById<TextView>(R.id.prayer_title)
            // The prayer loads asynchronously, so the test waits for its title before checking the
            // other views.
            waitUntil { title.text.isNotEmpty() }
            val author = prayer.findViewById<TextView>(R.id.prayer_author)
            if (line == null) assertEquals(View.GONE, author.visibility) else assertEquals(line, author.text.toString())
            if (id == 1) {
                assertEquals("Prayer at Sunrise", title.text.toString())
                assertEquals("Lord, as the sun rises, let your light rise in me.",
                    prayer.findViewById<TextView>(R.id.prayer_content).text.toString().trim())
            }
        }
    }
}
