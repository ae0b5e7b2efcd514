package za.org.draviren

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import java.io.File
import java.io.IOException
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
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

/** The labels that a ListView of the app shows, row by row. */
fun ListView.labels() = (0 until adapter.count).map {
    adapter.getView(it, null, this).findViewById<TextView>(R.id.label).text.toString()
}

/** The rows of a RecyclerView of the app, each made and bound by its adapter. */
fun RecyclerView.itemViews() = (0 until adapter!!.itemCount).map {
    @Suppress("UNCHECKED_CAST")
    val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    adapter.createViewHolder(this, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }.itemView
}

/** Starts the activity that the given one asked for, as Android would. */
fun <T : Activity> Activity.startedActivity(type: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun Activity.snackbarText(): CharSequence? = findViewById<TextView>(R.id.snackbar_text)?.text
