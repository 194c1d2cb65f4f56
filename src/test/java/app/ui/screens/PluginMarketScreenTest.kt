/*
 * Serves a one-plugin marketplace from a Python script on a local port and writes its index URL
 * into the app's config. It then drives PluginMarketScreen through its search field, tabs, install
 * button, checkbox and uninstall text. ComposeView.until pumps the looper and renders frames until
 * a condition on PluginRegistry items or on visible text holds, and fails after ten seconds. Each
 * step checks the registry's row event or PluginManager.status along with the text on screen.
 * Setup and teardown both replace PluginManager.marketplace, which lives outside any one test.
 */
package app.ui.screens

import testing.startPythonStub
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.download.PluginStatus
import app.strings.AppStrings
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginMarketplaceClient
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Searching, installing, disabling, enabling and uninstalling a plugin from the market screen and its tabs, against the marketplace stand-in. */
@RunWith(RobolectricTestRunner::class)
class PluginMarketScreenTest {
    /**
     * The server process, started in startMarket and destroyed in stopMarket.
     */
    private lateinit var market: Process

    @Before
    fun startMarket() {
        val plugins = Files.createTempDirectory("market").toFile()
        File(plugins, "echo").mkdirs()
        // Manifest for plugin echo, version 1.0.0, with one command say mapped to say.sh; its
        // description is the text the test later looks for to find the card.
        File(plugins, "echo/plugin.json").writeText("""{"id":"echo","name":"Echo","version":"1.0.0","description":"Says it back","commands":{"say":"say.sh"}}""")
        File(plugins, "echo/say.sh").writeText("echo \"said: \$*\"\n")
        // startPythonStub gives back the server's port together with its process.
        val (port, started) = startPythonStub("stubs/marketplace/server.py", "--dir", plugins.path)
        market = started
        DataPaths.init(Files.createTempDirectory("app").toFile())
        File(DataPaths.CONFIG).mkdirs()
        // The index URL is written before a new PluginMarketplaceClient is installed on the next
        // line.
        File(DataPaths.CONFIG, "marketplace_url").writeText("http://127.0.0.1:$port/index.json")
        PluginManager.marketplace = PluginMarketplaceClient()
    }

    @After
    fun stopMarket() {
        market.destroy()
        // The client keeps the index it read; the next test reads its own marketplace.
        PluginManager.marketplace = PluginMarketplaceClient()
    }

    /**
     * Each round asserts the ten-second deadline, idles the main looper, renders with png and
     * sleeps 20 ms. The final png renders the state that passed the check.
     */
    private fun ComposeView.until(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            png()
            Thread.sleep(20)
        }
        png()
    }

    private fun ComposeView.tapCheckbox() {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // Takes the first node in tree order that has a toggleable state.
        val box = semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }.first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        tap(box.boundsInRoot.center.x, box.boundsInRoot.center.y)
    }

    @Test
    fun installToggleAndUninstallFromTheScreen() {
        val strings = AppStrings.strings
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val registry = PluginRegistry()
        val view = ComposeView(activity)
        view.setContent { PluginMarketScreen({}, {}, strings, viewModel = registry) }
        view.until("the index") { registry.items.value.isNotEmpty() }
        // The search field filters the rows; the market tab counts the plugins not installed.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // Takes the first editable text node as the search field.
        val search = view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }.first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
        view.tap(search.boundsInRoot.center.x, search.boundsInRoot.center.y)
        view.type("zzz")
        // "zzz" matches no plugin, so the list empties and the empty-market text appears.
        view.until("the search") { registry.items.value.isEmpty() && view.tapText(strings.noPluginsAvailable) }
        // Clearing the query through the registry rather than the field brings the rows back.
        registry.query.value = ""
        view.until("the rows again") { registry.items.value.isNotEmpty() }
        assertTrue(view.tapText(strings.installed))
        view.until("the installed tab") { view.tapText(strings.noInstalledPlugins) }
        // The market tab label carries the count of plugins not installed: 1 before the install
        // and 0 after it.
        assertTrue(view.tapText("${strings.market} (1)"))
        view.until("the market tab") { view.tapText("Says it back") }

        // The card's button (the tab "Installed" also contains its text).
        val install = view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == strings.install } == true }
        view.tap(install.boundsInRoot.center.x, install.boundsInRoot.center.y)
        // The install finishes in the background; the single row's event becomes Done when it is
        // over.
        view.until("the install") { registry.items.value.single().event is Done }
        assertEquals(PluginStatus.ACTIVE, PluginManager.status("echo"))
        assertTrue(view.tapText("v1.0.0 · ${strings.enabled}"))
        // The installed tab lists it; the market tab counts none left to install.
        assertTrue(view.tapText(strings.installed))
        view.until("it in the installed tab") { !view.tapText(strings.noInstalledPlugins) && view.tapText("Says it back") }
        assertTrue(view.tapText("${strings.market} (0)"))
        view.png()

        // The checkbox disables the plugin and enables it again.
        view.tapCheckbox()
        // Disabling moves the status from ACTIVE to INSTALLED, and the card label follows it.
        view.until("the disable") { PluginManager.status("echo") == PluginStatus.INSTALLED && view.tapText("v1.0.0 · ${strings.disabled}") }
        view.tapCheckbox()
        view.until("the enable") { PluginManager.status("echo") == PluginStatus.ACTIVE && view.tapText("v1.0.0 · ${strings.enabled}") }

        assertTrue(view.tapText(strings.uninstall))
        // Uninstall leaves SuccessResult as the row's event and NOT_INSTALLED as the status.
        view.until("the uninstall") { registry.items.value.single().event == SuccessResult }
        assertEquals(PluginStatus.NOT_INSTALLED, PluginManager.status("echo"))
        assertFalse(view.tapText(" · ${strings.enabled}"))
    }
}
