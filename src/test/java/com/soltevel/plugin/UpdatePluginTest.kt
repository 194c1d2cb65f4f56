/*
 * Checks the settings screen's update flow end to end against a local Python update server.
 * `start` fills a temp directory with two shell builds and a notes file, serves it, points
 * DataPaths at the Robolectric app's files directory, and writes `update_url` so the app asks that
 * server. The test then runs `UpdateCheckAction`, which must report the newer build together with
 * its notes. `UpdatePluginInstaller` must then save that build under `updates` and start a VIEW
 * activity. That activity's content Uri must read back the same bytes.
 */
package com.soltevel.plugin

import testing.startPythonStub
import android.app.Application
import android.content.Intent
import app.ui.screens.UpdateCheckAction
import app.ui.screens.UpdatePluginInstaller
import com.soltevel.kernel.DataPaths
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The settings screen's update check and install, through update-plugin, against stubs/update. */
@RunWith(RobolectricTestRunner::class)
class UpdatePluginTest {
    /**
     * The server process is set in `start` and destroyed in `stop`, so each test gets its own
     * server.
     */
    private lateinit var server: Process
    /**
     * The bytes follow a pattern (`it * 31` wrapped to a byte, so index 9 gives 279, stored as
     * 23). A byte-for-byte match therefore catches a truncated download or the wrong build.
     */
    private val apk = ByteArray(4096) { (it * 31).toByte() }

    @Before
    fun start() {
        val builds = Files.createTempDirectory("builds").toFile()
        // The 10-byte 0.46.0 build sits beside 0.47.2, so the check has to pick the higher
        // version, not just any file.
        File(builds, "soltevel-shell-0.46.0.apk").writeBytes(ByteArray(10))
        File(builds, "soltevel-shell-0.47.2.apk").writeBytes(apk)
        File(builds, "soltevel-shell-0.47.2.txt").writeText("Faster sync")
        val (port, started) = startPythonStub("stubs/update/server.py", "--dir", builds.path)
        server = started
        // DataPaths is initialised before `CONFIG` and `BASE` are used below.
        DataPaths.init(RuntimeEnvironment.getApplication().filesDir)
        File(DataPaths.CONFIG).mkdirs()
        // The URL uses the port `startPythonStub` returned, so the check only reaches the local
        // server.
        File(DataPaths.CONFIG, "update_url").writeText("http://127.0.0.1:$port/latest.json")
    }

    @After
    fun stop() {
        server.destroy()
    }

    @Test
    fun checkThenInstall() = runBlocking {

        val checked = UpdateCheckAction()
        assertTrue(checked.summary, checked.hasUpdate)
        assertTrue(checked.summary, checked.summary.contains("0.47.2") && checked.summary.contains("Faster sync"))

        // The message returned by `install()` is compared exactly, including the saved file name.
        assertEquals("已唤起安装: soltevel-shell-0.47.2.apk", UpdatePluginInstaller().install())
        val file = File(DataPaths.BASE, "updates/soltevel-shell-0.47.2.apk")
        assertTrue(file.readBytes().contentEquals(apk))
        val intent = shadowOf(RuntimeEnvironment.getApplication() as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The installer, another app, reads the APK through a content Uri.
        assertEquals("content", intent.data?.scheme)
        // Reading through the content resolver shows the Uri handed to the installer resolves to
        // the downloaded bytes.
        assertTrue(RuntimeEnvironment.getApplication().contentResolver.openInputStream(intent.data!!)!!.readBytes().contentEquals(apk))
    }
}
