package za.org.draviren

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start here (README): starts the content API replacement, launches MainActivity under
 * Robolectric and prints what its first screen shows. Not one of the tests; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        ContentApi.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.article_list)
        waitUntil { list.adapter!!.itemCount > 0 || main.snackbarText() != null }
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        println("Title: ${main.title}")
        println("Tabs: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title })
        main.snackbarText()?.let { println("Message: $it") }
        list.itemViews().forEach { println("- " + it.findViewById<TextView>(R.id.title).text) }
    }
}
