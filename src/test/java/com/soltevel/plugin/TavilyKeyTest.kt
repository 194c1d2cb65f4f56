package com.soltevel.plugin

import testing.startPythonStub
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

/** The Tavily key set and deleted on the settings screen, checked and used through the pipeline, against stubs/tavily. */
@RunWith(RobolectricTestRunner::class)
class TavilyKeyTest {
    private lateinit var server: Process

    @Before
    fun start() {
        val pages = Files.createTempDirectory("pages").toFile()
        File(pages, "crabs.md").writeText("# Hermit crabs\nHermit crabs live in borrowed shells. They change shells as they grow.\n")
        File(pages, "tea.md").writeText("# Green tea\nGreen tea is steeped below boiling.\n")
        val (port, started) = startPythonStub("stubs/tavily/server.py", "--dir", pages.path, "--key", "tvly-good")
        server = started
        DataPaths.init(Files.createTempDirectory("app").toFile())
        File(DataPaths.CONFIG).mkdirs()
        File(DataPaths.CONFIG, "tavily_url").writeText("http://127.0.0.1:$port")
    }

    @After
    fun stop() {
        server.destroy()
    }

    @Test
    fun setCheckSearchDelete() = runBlocking {
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("test", "test")

        val settings = SettingsViewModel(RuntimeEnvironment.getApplication())
        settings.setTavilyApiKey("tvly-good")
        settings.checkTavilyConnectivity()
        assertTrue(settings.state.value.tavilyKeyConfigured)
        val check = pipeline.executeWithFallback("tavily.check", ctx)
        assertTrue(check.error, check.success)
        val found = pipeline.executeWithFallback("tavily.search hermit crab shells", ctx)
        assertTrue(found.error, found.output.contains("Hermit crabs") && !found.output.contains("Green tea"))

        assertFalse(pipeline.executeWithFallback("tavily.check tvly-bad", ctx).success)

        settings.deleteTavilyKey()
        assertFalse(settings.state.value.tavilyKeyConfigured || TavilyPlugin.isConfigured())
        assertEquals("ERR_PERMISSION_DENIED", pipeline.executeWithFallback("tavily.check", ctx).errorCode)
    }
}
