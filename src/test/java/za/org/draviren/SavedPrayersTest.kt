/*
 * Tests saved prayers: saving one from the prayer screen, listing them in saved order on the My
 * Prayers tab, and editing that list by drag and swipe. Each test starts from empty tables and
 * inserts rows directly through the DAO, so the order values are known in advance. The edit test
 * checks both the list on screen and the order stored in the database.
 */
package za.org.draviren

import android.graphics.Canvas
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import za.org.draviren.ui.prayer.database.PrayerDatabase
import za.org.draviren.ui.prayer.database.PrayerEntity
import za.org.draviren.ui.prayer.savedprayer.view.SavedPrayerFragment
import za.org.draviren.ui.prayer.view.ReadPrayerActivity

@RunWith(RobolectricTestRunner::class)
class SavedPrayersTest {
    /**
     * This is a getter, so each use asks PrayerDatabase.getDatabase for the database again rather
     * than keeping one reference in a field.
     */
    private val dao get() = PrayerDatabase.getDatabase(RuntimeEnvironment.getApplication()).prayerDao()

    @Before
    fun emptyDatabase() {
        ContentApi.start()
        PrayerDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables()
    }

    /**
     * Inserts one PrayerEntity for each pair, with the first constructor argument counting from 1
     * in argument order. For example, save(3 to "X", 1 to "Y") gives X 1 and Y 2.
     */
    private fun save(vararg titlesInOrder: Pair<Int, String>) = titlesInOrder.forEachIndexed { order, (id, title) ->
        dao.insertAll(PrayerEntity(order + 1, id, title, "<p>$title</p>", null, null, null, 1))
    }

    private fun myPrayers(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(R.id.navigation_saved_prayers)
        return main to main.findViewById(R.id.saved_prayer_list)
    }

    private fun RecyclerView.titles() = itemViews().map { it.findViewById<TextView>(R.id.label).text.toString() }

    @Test
    fun savingAPrayerTwiceStoresItOnceAtTheEnd() {
        save(1 to "Prayer at Sunrise")
        // Prayer 5 is not saved yet, so the first save succeeds and adds it.
        val prayer = open(ReadPrayerActivity::class.java, "prayerId", 5)
        waitUntil { prayer.findViewById<TextView>(R.id.prayer_title).text.isNotEmpty() }
        shadowOf(prayer).clickMenuItem(R.id.action_save_prayer)
        waitUntil { prayer.snackbarText() == "Prayer saved" }
        // Saving the same prayer again must be refused with a message and must leave a single row.
        shadowOf(prayer).clickMenuItem(R.id.action_save_prayer)
        waitUntil { prayer.snackbarText() == "Prayer already exists in your prayer list." }
        // The new prayer's order follows on from the existing row, so it is last with order 2.
        assertEquals(listOf(1 to 1, 5 to 2), dao.getAll().map { it.prayerId to it.prayerOrder })
        assertEquals("Prayer for Our Children", dao.getAll()[1].title)
    }

    @Test
    fun myPrayersListsSavedTitlesInSavedOrder() {
        save(3 to "Prayer for the Sick", 1 to "Prayer at Sunrise")
        // Here prayerOrder is 1 and 2, so 3 - prayerOrder swaps them, and Prayer at Sunrise must
        // now be listed first.
        dao.update(dao.getAll().onEach { it.prayerOrder = 3 - it.prayerOrder })
        val (main, list) = myPrayers()
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Prayer at Sunrise", "Prayer for the Sick"), list.titles())

        // Clicking the second row opens prayer 3, which was inserted first but is now ordered
        // second.
        list.itemViews()[1].findViewById<TextView>(R.id.label).performClick()
        assertEquals(3, main.startedActivity(ReadPrayerActivity::class.java).intent.getIntExtra("prayerId", 0))
    }

    @Test
    fun editMovesAndDeletesRowsAndDoneKeepsTheOrder() {
        save(101 to "A", 102 to "B", 103 to "C", 104 to "D")
        val (main, list) = myPrayers()
        // The test waits for both the adapter count and the laid-out child count, because the view
        // holders below are looked up by position and must already exist.
        waitUntil { list.adapter!!.itemCount == 4 && list.childCount == 4 }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val fragment = host.childFragmentManager.primaryNavigationFragment as SavedPrayerFragment
        // ReorderHelper is an inner class, so it is built from the fragment, and its callbacks are
        // called directly instead of through touch events.
        val helper = fragment.ReorderHelper()

        // The sort menu item turns on edit mode; clicking it a second time below turns it off, and
        // the order is then checked in the database.
        shadowOf(main).clickMenuItem(R.id.action_sort)
        val dragged = list.findViewHolderForAdapterPosition(0)!!
        // onChildDraw with the drag action state and a dY of 40 must move the row down by 40 in
        // translationY.
        helper.onChildDraw(Canvas(), list, dragged, 0f, 40f, ItemTouchHelper.ACTION_STATE_DRAG, true)
        assertEquals(40f, dragged.itemView.translationY)
        // Moving A from position 0 to position 2 gives B, C, A, D, and swiping position 3 then
        // deletes D.
        helper.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)!!)
        helper.onSwiped(list.findViewHolderForAdapterPosition(3)!!, ItemTouchHelper.LEFT)
        assertEquals(listOf("B", "C", "A"), list.titles())
        // The deletion is already stored before edit mode ends.
        assertEquals(3, dao.getAll().size)
        shadowOf(main).clickMenuItem(R.id.action_sort)
        waitUntil { dao.getAll().sortedBy { it.prayerOrder }.map { it.title } == listOf("B", "C", "A") }

        // A new activity reads the order back from the database, so this shows the order was
        // saved.
        val (_, reopened) = myPrayers()
        waitUntil { reopened.adapter!!.itemCount == 3 }
        assertEquals(listOf("B", "C", "A"), reopened.titles())
    }
}
