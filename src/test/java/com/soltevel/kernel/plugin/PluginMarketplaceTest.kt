/*
 * Runs stubs/marketplace/server.py in Python over a temp folder of plugin packages and drives
 * plugin install, update, search, upgrade and uninstall as command lines through PipelineManager.
 * @Before writes an echo plugin (a manifest and a shell script), starts the server, and points
 * marketplace_url in a fresh data folder at the server's index; @After destroys the process. Tests
 * rewrite the served files mid-test to publish new versions. They then check that files a plugin
 * keeps in its folder survive an upgrade, that an upgrade needing a newer kernel fails while the
 * installed version keeps working, and that an id leading out of the plugins folder is refused.
 */
package com.soltevel.kernel.plugin

import testing.startPythonStub
import app.download.PluginStatus
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.PipelineManager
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

/** Installs and uninstalls a plugin from the marketplace stand-in (stubs/marketplace/server.py). */
@RunWith(RobolectricTestRunner::class)
class PluginMarketplaceTest {
    /**
     * Python server process started for each test and destroyed in stopMarket, so servers don't
     * pile up across tests.
     */
    private lateinit var market: Process
    /**
     * The folder the marketplace serves; rewriting files in it changes what the marketplace
     * offers.
     */
    private lateinit var plugins: File

    @Before
    fun startMarket() {
        plugins = Files.createTempDirectory("market").toFile()
        File(plugins, "echo").mkdirs()
        // The manifest maps command say to say.sh, which the installed plugin exposes as echo.say.
        File(plugins, "echo/plugin.json").writeText("""{"id":"echo","name":"Echo","version":"1.0.0","commands":{"say":"say.sh"}}""")
        // \$ keeps Kotlin from interpolating, so the script contains a literal $* and echoes all
        // its arguments joined by spaces.
        File(plugins, "echo/say.sh").writeText("echo \"said: \$*\"\n")
        // startPythonStub returns the port the server listens on together with its process.
        val (port, started) = startPythonStub("stubs/marketplace/server.py", "--dir", plugins.path)
        market = started
        DataPaths.init(Files.createTempDirectory("app").toFile())
        File(DataPaths.CONFIG).mkdirs()
        // Written after DataPaths.init, because DataPaths.CONFIG is only set once the base folder
        // is chosen.
        File(DataPaths.CONFIG, "marketplace_url").writeText("http://127.0.0.1:$port/index.json")
    }

    @After
    fun stopMarket() {
        market.destroy()
    }

    @Test
    fun installRunUninstallThroughThePipeline() = runBlocking {
        // Makes the plugin install, uninstall, update, search and upgrade lines reachable through
        // the pipeline.
        PluginManager.registerCommands()
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("test", "test")

        val installed = pipeline.execute("plugin install echo", ctx)
        assertTrue(installed.error, installed.success)
        assertEquals(PluginStatus.ACTIVE, PluginManager.status("echo"))
        // "hi there" reaches the script as arguments and comes back after the "said: " prefix.
        assertEquals("said: hi there", pipeline.execute("echo.say hi there", ctx).output)

        val removed = pipeline.execute("plugin uninstall echo", ctx)
        assertTrue(removed.error, removed.success)
        assertEquals(PluginStatus.NOT_INSTALLED, PluginManager.status("echo"))
        // Uninstalling must delete the plugin's folder under plugins/, not only mark it as not
        // installed.
        assertFalse(File(DataPaths.BASE, "plugins/echo").exists())
        // Once the plugin is removed, its command is unknown to the pipeline.
        assertEquals("ERR_NOT_FOUND", pipeline.execute("echo.say hi", ctx).errorCode)

        // --index: a plugin of another marketplace is downloaded from that marketplace.
        val other = Files.createTempDirectory("market2").toFile()
        File(other, "hello").mkdirs()
        File(other, "hello/plugin.json").writeText("""{"id":"hello","name":"Hello","version":"1.0.0","commands":{"say":"say.sh"}}""")
        File(other, "hello/say.sh").writeText("echo \"hello \$*\"\n")
        val (port, second) = startPythonStub("stubs/marketplace/server.py", "--dir", other.path)
        try {
            // --index points this single install at the second server's index instead of
            // marketplace_url.
            val fromOther = pipeline.execute("plugin install hello --index http://127.0.0.1:$port/index.json", ctx)
            assertTrue(fromOther.error, fromOther.success)
            assertEquals("hello you", pipeline.execute("hello.say you", ctx).output)
        } finally {
            // In finally, so the plugin is removed and the second server killed even when an
            // assertion fails.
            pipeline.execute("plugin uninstall hello", ctx)
            second.destroy()
        }
    }

    @Test
    fun updateSearchAndUpgradeThroughThePipeline() = runBlocking {
        PluginManager.registerCommands()
        // fetchIndex later takes forceRefresh, so the client can hold an index; a new client
        // starts this test without one.
        PluginManager.marketplace = PluginMarketplaceClient()
        val pipeline = PipelineManager()
        val ctx = ExecutionContext("test", "test")
        assertTrue(pipeline.execute("plugin install echo", ctx).success)
        try {
            // The served version is still 1.0.0, so update reports that nothing is newer.
            assertEquals("所有插件均为最新版本", pipeline.execute("plugin update", ctx).output)
            // The marketplace now serves version 1.1.0, whose command answers differently.
            File(plugins, "echo/plugin.json").writeText("""{"id":"echo","name":"Echo","version":"1.1.0","commands":{"say":"say.sh"}}""")
            File(plugins, "echo/say.sh").writeText("echo \"said again: \$*\"\n")
            // update only reports echo → v1.1.0; the installed command keeps its old output until
            // upgrade --all runs.
            assertTrue(pipeline.execute("plugin update", ctx).output.contains("echo → v1.1.0"))
            assertTrue(pipeline.execute("plugin search Echo", ctx).output.contains("✅ echo v1.1.0"))
            // What the plugin saved in its folder, which is also its storage, outlives the upgrade.
            File(DataPaths.BASE, "plugins/echo/notes.txt").writeText("kept")
            assertTrue(pipeline.execute("plugin upgrade --all", ctx).output.contains("✅ echo → v1.1.0"))
            assertEquals("said again: hi", pipeline.execute("echo.say hi", ctx).output)
            assertEquals("kept", File(DataPaths.BASE, "plugins/echo/notes.txt").readText())

            // A version that needs a newer kernel is refused, and the working one keeps answering.
            File(plugins, "echo/plugin.json").writeText("""{"id":"echo","name":"Echo","version":"1.2.0","minCoreVersion":"99.0.0","commands":{"say":"say.sh"}}""")
            File(plugins, "echo/say.sh").writeText("echo \"broken\"\n")
            // Forces a fresh index so the client sees 1.2.0 and its minCoreVersion rather than the
            // 1.1.0 entry fetched earlier.
            PluginManager.marketplace.fetchIndex(forceRefresh = true)
            // The test expects minCoreVersion 99.0.0 to be above the running kernel, so upgrade
            // fails and the 1.1.0 command still answers.
            assertTrue(PluginManager.upgrade("echo").isFailure)
            assertEquals("said again: hi", pipeline.execute("echo.say hi", ctx).output)

            // An entry whose id leaves the plugins folder touches nothing outside it.
            File(DataPaths.BASE, "victim").mkdirs()
            File(DataPaths.BASE, "victim/keep.txt").writeText("mine")
            // A copy of the real marketplace entry in which only the id changes, to a path that
            // climbs out of the plugins folder.
            val entry = PluginManager.marketplace.getPlugin("echo").getOrThrow()!!.copy(id = "../victim")
            assertTrue(PluginManager.installEntry(entry).isFailure)
            assertEquals("mine", File(DataPaths.BASE, "victim/keep.txt").readText())
        } finally {
            pipeline.execute("plugin uninstall echo", ctx)
            // Restores a fresh client so later tests don't inherit the index this test forced.
            PluginManager.marketplace = PluginMarketplaceClient()
        }
    }

    @Test
    fun unknownPluginIsNotInstalled() = runBlocking {
        // Calls the install command of PluginExecutor directly, without the pipeline; "nope" is
        // not in the served index.
        val result = PluginExecutor().commands.getValue("install")(listOf("nope"), ExecutionContext("test", "test"))
        assertFalse(result.success)
        assertEquals(PluginStatus.NOT_INSTALLED, PluginManager.status("nope"))
    }
}
