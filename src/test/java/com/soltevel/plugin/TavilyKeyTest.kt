/*
 * Tests a Tavily key set, checked and deleted through SettingsViewModel, and searched with through
 * the pipeline, against a Python server started from stubs/tavily/server.py over two markdown
 * pages. A wrong key must be refused with HTTP 401 and not kept. A right key must be stored,
 * cleared from the input, visible to a new view model and usable for tavily.search. Deleting the
 * key must make tavily.check fail with ERR_PERMISSION_DENIED. The settings checks finish on the
 * main looper, so the test drives that looper by hand until the expected state appears.
 */
package com.soltevel.plugin

import testing.startPythonStub
import android.os.Looper
import app.ui.screens.SettingsAction
import app.ui.screens.SettingsViewModel
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
import com.soltevel.plugin.tavily.TavilyPlugin
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Tavily key set and deleted on the settings screen, checked and used through the pipeline, against stubs/tavily. */
@RunWith(RobolectricTestRunner::class)
class TavilyKeyTest {
    /**
     * Python server process started for each test and destroyed in stop.
     */
    private lateinit var server: Process

    @Before
    fun start() {
        val pages = Files.createTempDirectory("pages").toFile()
        File(pages, "crabs.md").writeText("# Hermit crabs\nHermit crabs live in borrowed shells. They change shells as they grow.\n")
        File(pages, "tea.md").writeText("# Green tea\nGreen tea is steeped below boiling.\n")
        // The server accepts only tvly-good, which lets the test tell a wrong key from a right
        // one.
        val (port, started) = startPythonStub("stubs/tavily/server.py", "--dir", pages.path, "--key", "tvly-good")
        server = started
        DataPaths.init(Files.createTempDirectory("app").toFile())
        File(DataPaths.CONFIG).mkdirs()
        // Points the plugin at the local server; written after DataPaths.init, because CONFIG
        // depends on the base folder.
        File(DataPaths.CONFIG, "tavily_url").writeText("http://127.0.0.1:$port")
    }

    @After
    fun stop() {
        server.destroy()
    }

    /** Runs the main looper until [done]: the settings' check runs off it and answers on it. */
    private fun until(done: () -> Boolean) {
        // Fails with "timed out" after 15 seconds, so a check that never answers doesn't hang the
        // test.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
            // Runs tasks queued on the main looper, where the check's answer is delivered;
            // Robolectric doesn't run them on its own.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun setCheckSearchDelete() = runBlocking {
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("test", "test")

        // The settings' check button asks the plugin's check: a wrong key is refused, shown and not kept.
        val settings = SettingsViewModel(RuntimeEnvironment.getApplication())
        settings.setTavilyApiKey("tvly-bad")
        settings.checkTavilyConnectivity()
        until { settings.state.value.tavilyStatus.isNotEmpty() }
        assertTrue(settings.state.value.tavilyStatus, settings.state.value.tavilyStatus.contains("HTTP 401"))
        // A refused key must be neither in the screen state nor configured in the plugin.
        assertFalse(settings.state.value.tavilyKeyConfigured || TavilyPlugin.isConfigured())

        settings.setTavilyApiKey("tvly-good")
        // The action is built and invoked at once; the next line checks that it made the key
        // visible.
        SettingsAction(settings, 7)()
        assertTrue(settings.state.value.showTavilyKey)
        settings.checkTavilyConnectivity()
        until { settings.state.value.tavilyKeyConfigured }
        // After the key is accepted and saved, the input field is emptied.
        assertEquals("", settings.state.value.tavilyApiKeyInput)
        // A new view model reports the key as configured, so it is stored rather than held only in
        // the first instance.
        assertTrue(SettingsViewModel(RuntimeEnvironment.getApplication()).state.value.tavilyKeyConfigured)
        val found = pipeline.executeWithFallback("tavily.search hermit crab shells", ctx)
        // Only the crabs page should match the query; the tea page must stay out of the result.
        assertTrue(found.error, found.output.contains("Hermit crabs") && !found.output.contains("Green tea"))

        settings.deleteTavilyKey()
        assertFalse(settings.state.value.tavilyKeyConfigured || TavilyPlugin.isConfigured())
        // Without a key, the check command is refused rather than sent.
        assertEquals("ERR_PERMISSION_DENIED", pipeline.executeWithFallback("tavily.check", ctx).errorCode)
    }
}
