package com.soltevel.shell

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.plugin.PluginManager
import com.soltevel.kernel.plugin.PluginMarketplaceClient
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule
import testing.startPythonStub

/**
 * A market plugin installed while the main screen shows gets its header button at once;
 * that button, and its button in the tools sheet, put their commands in the input bar, and sending one runs the plugin's command.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PluginButtonFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-pluginbutton.log")
    }

    @Test
    fun headerAndSheetButtonsRunThePluginCommand() {
        val plugins = Files.createTempDirectory("market").toFile()
        File(plugins, "echo").mkdirs()
        File(plugins, "echo/plugin.json").writeText(
            """{"id":"echo","name":"Echo","version":"1.0.0","commands":{"say":"say.sh"},
              |"buttons":[{"id":"hi","label":"Say hi","command":"!echo.say hi","placement":"HEADER_BAR"},
              |{"id":"bye","label":"Say bye","command":"!echo.say bye","placement":"BOTTOM_SHEET"}]}""".trimMargin()
        )
        File(plugins, "echo/say.sh").writeText("echo \"said: \$*\"\n")
        val (port, market) = startPythonStub("stubs/marketplace/server.py", "--dir", plugins.path)
        try {
            File(DataPaths.CONFIG).mkdirs()
            File(DataPaths.CONFIG, "marketplace_url").writeText("http://127.0.0.1:$port/index.json")
            PluginManager.marketplace = PluginMarketplaceClient()

            // Installed while the main screen shows: its header button appears without another redraw.
            val screen = AppScreen(stub.port)
            runBlocking { PluginManager.install("echo").getOrThrow() }
            assertTrue("no header button", screen.until { screen.view.tapText("Say hi") })
            screen.settle(300)
            screen.send("\n")
            assertTrue("no command result on screen", screen.until { screen.texts().any { it.trim() == "said: hi" } })

            // The input bar's plus opens the tools sheet, whose plugin button does the same.
            val field = screen.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
            val plus = screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot }
                .filter { it.right <= field.left && it.center.y in field.top..field.bottom }.maxBy { it.right }
            screen.view.tap(plus.center.x, plus.center.y)
            assertTrue("no sheet button", screen.until { screen.texts().contains("Say bye") })
            screen.settle(1500)
            // The button is the square above its label.
            val label = screen.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Say bye" } == true }.boundsInRoot
            screen.view.tap(label.center.x, label.top - 30)
            screen.settle(1000)
            screen.send("\n")
            assertTrue("no sheet command result on screen", screen.until { screen.texts().any { it.trim() == "said: bye" } })
        } finally {
            runBlocking { PluginManager.uninstall("echo") }
            PluginManager.marketplace = PluginMarketplaceClient()
            market.destroy()
        }
    }
}
