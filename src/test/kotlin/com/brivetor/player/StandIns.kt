package com.brivetor.player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfig

/**
 * Starts the panel and gate stand-ins of stubs/ on free ports of 127.0.0.1 for one test, points
 * the app's gate setting (AppConfig.serversTxtUrl, from config.json) at that gate, and stops them
 * after the test, so every test meets a gate with no bound devices. The panel answers from a copy
 * of its data ([panelData]), which it rereads on every request; the gate from stubs/gate/data, or
 * from [gateData] when given (it reads gate.json when it starts).
 */
class StandIns(private val gateData: File? = null) : ExternalResource() {
    private val processes = HashMap<Int, Process>()
    val panelData: File = Files.createTempDirectory("panel-data").toFile()
    val panel = freePort()
    val gate = freePort()
    val panelUrl = "http://127.0.0.1:$panel"

    override fun before() {
        File("stubs/panel/data").copyRecursively(panelData, overwrite = true)
        start(panel)
        start(gate)
        AppConfig.load(RuntimeEnvironment.getApplication())
        AppConfig.serversTxtUrl = "http://127.0.0.1:$gate/gate/servers.txt"
        // Notifications are allowed, so the main screen's onboarding asks nothing; a test of a
        // request for them denies them first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun after() {
        processes.keys.toList().forEach { stop(it) }
        panelData.deleteRecursively()
    }

    fun stop(port: Int) {
        processes.remove(port)?.let { it.destroy(); it.waitFor() }
    }

    fun start(port: Int) {
        if (port == panel) launch(port, "stubs/panel/panel.py", "$panel", panelData.path)
        else launch(port, "stubs/gate/gate.py", "$gate", panelUrl, *listOfNotNull(gateData?.path).toTypedArray())
    }

    /** Starts the OpenSubtitles stand-in on a free port for this test; returns its API URL. */
    fun openSubtitles(): String = freePort().let { launch(it, "stubs/opensubtitles/opensubtitles.py", "$it"); "http://127.0.0.1:$it/api/v1" }

    private fun launch(port: Int, vararg args: String) {
        check(runCatching { Socket("127.0.0.1", port).close() }.isFailure) { "port $port is taken" }
        val process = ProcessBuilder(listOf("python3") + args)
            .redirectErrorStream(true).redirectOutput(File("target/standin-${args[0].substringAfter('/').substringBefore('/')}.log")).start()
        processes[port] = process
        repeat(100) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            Thread.sleep(50)
        }
        error("stand-in on port $port did not start")
    }

    private fun freePort() = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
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
