package za.org.draviren

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import java.io.File
import java.io.IOException
import java.net.Socket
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

/** Runs the main looper until the condition holds, while the app's background work goes on. */
fun waitUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

fun Activity.snackbarText(): CharSequence? = findViewById<TextView>(R.id.snackbar_text)?.text
