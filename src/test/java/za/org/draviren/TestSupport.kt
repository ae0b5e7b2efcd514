package za.org.draviren

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.io.IOException
import java.net.Socket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The content API replacement (stubs/ContentApiServer.java) in its own process, as the tests start it.
 */
object ContentApi {
    val log = File("target/content-api.log")
    private var process: Process? = null

    fun start() {
        if (listening()) return
        val java = File(System.getProperty("java.home"), "bin/java").path
        process = ProcessBuilder(java, "stubs/ContentApiServer.java").redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        waitUntil(30_000) { listening() }
    }

    fun stop() {
        process?.destroy()
        process?.waitFor()
        process = null
    }

    private fun listening() = try {
        Socket("api.broadcast.example", 8443).close()
        true
    } catch (e: IOException) {
        false
    }
}

/** Runs the main looper, its clock going on, until the condition holds while the app's background work goes on. */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
}

/** The labels that a ListView of the app shows, row by row, after its header views. */
fun ListView.labels() = (headerViewsCount until adapter.count).map {
    adapter.getView(it, null, this).findViewById<TextView>(R.id.label).text.toString()
}

/** The rows of a RecyclerView of the app, each made and bound by its adapter. */
fun RecyclerView.itemViews() = (0 until adapter!!.itemCount).map {
    @Suppress("UNCHECKED_CAST")
    val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    adapter.createViewHolder(this, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }.itemView
}

/** Selects a tab of the bottom navigation, as a tap on it does. */
fun MainActivity.showTab(tabId: Int) {
    findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tabId
    shadowOf(Looper.getMainLooper()).idle()
}

/** Starts the activity with one int extra, as the screens that open it do. */
fun <T : Activity> open(type: Class<T>, extra: String, id: Int): T =
    Robolectric.buildActivity(type, Intent().putExtra(extra, id)).setup().get()

/** Starts the activity that the given one asked for, as Android would. */
fun <T : Activity> Activity.startedActivity(type: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun Activity.snackbarText(): CharSequence? = findViewById<TextView>(R.id.snackbar_text)?.text
