/*
 * Launches MainActivity and checks the bottom navigation. It checks the four tab titles in order
 * and that unselected tabs still show their labels. It also checks that selecting each tab hosts
 * the expected fragment and sets the activity title.
 */
package za.org.draviren

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.org.draviren.application.DraviRenApplication
import za.org.draviren.ui.home.HomeFragment
import za.org.draviren.ui.more.MoreFragment
import za.org.draviren.ui.prayer.savedprayer.view.SavedPrayerFragment
import za.org.draviren.ui.prayer.view.PrayerFragment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchShowsFourTabsEachWithItsTitle() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assert(activity.application is DraviRenApplication)
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        val tabs = (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() }
        assertEquals(listOf("Home", "Prayers", "My Prayers", "More"), tabs)
        // Index 0 is the tab selected at launch, so the loop starts at 1 and checks only
        // unselected tabs, whose small labels must be VISIBLE and carry the tab's title.
        for (index in 1 until navView.menu.size()) {
            val item = navView.menu.getItem(index)
            val label = navView.findViewById<View>(item.itemId).findViewById<TextView>(R.id.navigation_bar_item_small_label_view)
            assertEquals("label of unselected tab ${item.title}", View.VISIBLE, label.visibility)
            assertEquals(item.title.toString(), label.text.toString())
        }

        val expected = listOf(
            HomeFragment::class.java to "Latest Alpha+Omega Broadcasts",
            PrayerFragment::class.java to "Prayers",
            SavedPrayerFragment::class.java to "My Prayers",
            MoreFragment::class.java to "Example Ministry"
        )
        // The tabs are visited from last to first, so every selection is a change away from the
        // current tab, including the final return to Home at index 0.
        for ((index, fragmentAndTitle) in expected.withIndex().reversed()) {
            activity.showTab(navView.menu.getItem(index).itemId)
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            // The displayed fragment is read as the primary navigation fragment of the NavHost's
            // child fragment manager, not from the activity's own fragment manager.
            assertEquals(fragmentAndTitle.first, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
            assertEquals(fragmentAndTitle.second, activity.title.toString())
        }
    }
}
