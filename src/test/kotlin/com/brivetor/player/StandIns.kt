package com.brivetor.player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.io.File
import java.net.Socket
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Starts the panel and gate stand-ins of stubs/ on the ports config.json names (gate 8780, panel
 * 8781) for one test and stops them after it, so every test meets a gate with no bound devices.
 * The panel answers from a copy of its data ([panelData]), which it rereads on every request.
 */
class StandIns : ExternalResource() {
    private val processes = HashMap<Int, Process>()
    val panelData = File("target/panel-data")

    override fun before() {
        panelData.deleteRecursively()
        File("stubs/panel/data").copyRecursively(panelData)
        start(PANEL)
        start(GATE)
    }

    override fun after() {
        processes.keys.toList().forEach { stop(it) }
    }

    fun stop(port: Int) {
        processes.remove(port)?.let { it.destroy(); it.waitFor() }
    }

    fun start(port: Int) {
        if (port == PANEL) launch(port, "stubs/panel/panel.py", "$PANEL", panelData.path)
        else launch(port, "stubs/gate/gate.py", "$GATE", "http://127.0.0.1:$PANEL")
    }

    private fun launch(port: Int, vararg args: String) {
        check(runCatching { Socket("127.0.0.1", port).close() }.isFailure) { "port $port is taken" }
        val process = ProcessBuilder(listOf("python3") + args)
            .redirectErrorStream(true).redirectOutput(File("target/standin-$port.log")).start()
        processes[port] = process
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(50)
        }
        error("stand-in on port $port did not start")
    }

    companion object {
        const val GATE = 8780
        const val PANEL = 8781
    }
}

/** Runs the main looper, with the app's background work going on, until [done] or 20 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    error("timed out")
}

/** Waits until [from] starts another activity, then creates that one as the system would. */
fun next(from: Activity): Activity {
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    val intent: Intent = shadowOf(from).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup().get()
}
