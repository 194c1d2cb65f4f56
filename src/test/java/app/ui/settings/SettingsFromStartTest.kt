/*
 * Drives the running app's settings sheet against the LLM stub and checks that each change reaches
 * app state, files under DataPaths and later behaviour. `openSettings` opens the sheet through the
 * avatar and moves to a page until that page's own section shows. Controls such as switches,
 * fields and radios are found by their position relative to a label's bounds. The tests then read
 * config files, start a second `AppScreen` to act as a restart, or send a chat and watch the
 * agent's queue. All tests share one class-level stub.
 */
package app.ui.settings

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.agent.chat.AgentMode
import app.agent.chat.FinalAnswer
import app.agent.chat.queue
import app.ui.screens.AgentViewModel2
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bigbang.popup.TokenStatsStore
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.security.PromptFirewall
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule
import testing.startPythonStub

/** Through the settings sheet of the running app (avatar → page 01/02/03). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp-xhdpi")
class SettingsFromStartTest {
    /**
     * One stub runs for the whole class, and each test builds its own `AppScreen` on its port.
     */
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-settings-start.log")
    }

    /**
     * The strings are read again on every call, because switching the language replaces them in
     * state.
     */
    private fun AppScreen.strings() = activity.appState.value.state.value.strings

    /** The avatar opens the settings sheet; then the sidebar's page number. */
    private fun AppScreen.openSettings(page: String) {
        // There are two attempts at opening the sheet, and the `AssertionError` below is thrown
        // only after both fail.
        repeat(2) {
            view.tap(75f, 60f)
            if (until { texts().contains(page) }) {
                settle(400)
                // Each page shows its own section; the page number is tapped again if that doesn't show.
                val s = strings()
                // Each page has its own marker. For example, page "01" waits for
                // `tokenUsageStatistics`, "02" waits for `coreFramework`, and any other page waits
                // for `language`.
                val marker = when (page) { "01" -> s.tokenUsageStatistics; "02" -> s.coreFramework; else -> s.language }
                return tapUntil(page) { texts().contains(marker) }
            }
        }
        throw AssertionError("the settings sheet did not open")
    }

    /** The switch of a preferences row, at the right of its [title]. */
    private fun AppScreen.switchOf(title: String): SemanticsNode {
        val at = boundsOf(title)
        // This keeps nodes whose left edge lies right of the title and whose centre is within 40
        // px above or below it. `maxBy` picks the rightmost of them and throws if none match.
        return nodes().filter { it.boundsInRoot.left > at.right && it.boundsInRoot.center.y in at.top - 40..at.bottom + 40 }.maxBy { it.boundsInRoot.left }
    }

    @Test
    fun chineseAndPowerSaverSwitchesStayAfterRestart() {
        val screen = AppScreen(stub.port)
        screen.openSettings("03")
        val english = screen.strings()
        screen.switchOf(english.powerSaverMode).boundsInRoot.center.let { screen.view.tap(it.x, it.y) }
        assertTrue("no power saver", screen.until { screen.activity.appState.value.state.value.powerSaverEnabled })
        // The setting is persisted as the text "true" in the `power_saver` file under
        // `DataPaths.CONFIG`.
        assertEquals("true", File(DataPaths.CONFIG, "power_saver").readText())
        screen.switchOf(english.language).boundsInRoot.center.let { screen.view.tap(it.x, it.y) }
        // The test waits for both the Chinese flag and the rendering of the new `settings` string,
        // so the switch has reached the UI and not just the state.
        assertTrue("no Chinese", screen.until { screen.strings().isChinese && screen.texts().contains(screen.strings().settings) })
        assertEquals("true", File(DataPaths.CONFIG, "use_chinese").readText())

        // A second `AppScreen` starts from what is on disk, as a restarted app would.
        val again = AppScreen(stub.port)
        assertTrue(again.strings().isChinese)
        again.openSettings("03")
        assertTrue(again.texts().contains(again.strings().language))
        assertFalse(again.texts().contains(english.language))
        // The switch's on state is read from its semantics, not from app state.
        assertEquals(ToggleableState.On, again.switchOf(again.strings().powerSaverMode).config.getOrNull(SemanticsProperties.ToggleableState))
    }

    @Test
    fun securityRulesListTrustedEntriesAndLockedPaths() {
        // The peer is trusted before the app starts, so the list reads it when built.
        PromptFirewall.trust("peer-lab", "ab12cd34")
        val screen = AppScreen(stub.port)
        screen.openSettings("02")
        val s = screen.strings()
        screen.tapUntil(String.format(s.trustedFrameworkDevices, 0)) { screen.texts().contains("peer-lab") }
        // The security rules section lists locked paths, here `AGENTS` and `PLUGIN_CACHE`.
        screen.tapUntil(s.securityRulesDescription) { screen.texts().contains(DataPaths.AGENTS) }
        assertTrue(screen.texts().contains(DataPaths.PLUGIN_CACHE))
    }

    @Test
    fun tokenUsageOfAChatShowsInThePanelAfterRestart() {
        val screen = AppScreen(stub.port)
        screen.send("count my tokens")
        assertTrue("no answer", screen.until { screen.texts().any { "You said:" in it && "count my tokens" in it } })
        // Each call is appended to `token_stats.csv` along with its model name.
        assertTrue(File(DataPaths.BASE, "token_stats.csv").readText().contains("stub-chat"))

        // A new process starts with the statistics only on disk.
        synchronized(TokenStatsStore) { TokenStatsStore.records.clear() }
        // Because the in-memory records were cleared, this screen can only show statistics loaded
        // from the CSV.
        val again = AppScreen(stub.port)
        again.openSettings("01")
        val s = again.strings()
        assertTrue(again.texts().contains(s.totalCalls))
        assertFalse(again.texts().contains(s.noTokenUsageData))
        // The daily chart opens scrolled to its newest period, today's bar.
        assertTrue(again.until {
            // A range whose `value` equals `maxValue` is scrolled to its end, and `maxValue > 0`
            // excludes a chart that cannot scroll at all.
            again.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) }
                .any { it.maxValue() > 0f && it.value() == it.maxValue() }
        })
    }

    @Test
    fun updateRowChecksAndInstallsThroughTheUpdatePlugin() {
        val builds = Files.createTempDirectory("builds").toFile()
        // Each byte holds its index truncated to a byte, so index 200 becomes -56. The same
        // pattern is compared after the install.
        File(builds, "soltevel-shell-9.1.0.apk").writeBytes(ByteArray(2048) { it.toByte() })
        File(builds, "soltevel-shell-9.1.0.txt").writeText("Settings fixes")
        // This returns the port and the process of the update server, which the `finally` block
        // destroys even when an assertion fails.
        val (port, server) = startPythonStub("stubs/update/server.py", "--dir", builds.path)
        try {
            val screen = AppScreen(stub.port)
            File(DataPaths.CONFIG).mkdirs()
            // The update URL is written after the app starts but before page 03 opens, where the
            // check then reads it.
            File(DataPaths.CONFIG, "update_url").writeText("http://127.0.0.1:$port/latest.json")
            screen.openSettings("03")
            assertTrue("no update found", screen.until { screen.texts().any { "9.1.0" in it && "Settings fixes" in it } })
            val app = RuntimeEnvironment.getApplication()
            // `peekNextStartedActivity` leaves the intent queued, so `nextStartedActivity` below
            // still receives it.
            screen.tapUntil(screen.strings().install) { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
            // The installer, another app, reads the downloaded APK through a content Uri.
            val apk = shadowOf(app).nextStartedActivity.data!!
            assertEquals("content", apk.scheme)
            // The bytes read through the content Uri must equal the 2048 bytes the server served.
            assertTrue(app.contentResolver.openInputStream(apk)!!.readBytes().contentEquals(ByteArray(2048) { it.toByte() }))
        } finally {
            server.destroy()
        }
    }

    @Test
    fun maxStepsSetInTheAgentPanelEndsATwoStepTaskAfterOneStep() {
        val screen = AppScreen(stub.port)
        screen.openSettings("01")
        // The field at the right of the title; SetText hands it text as typing does.
        val title = screen.boundsOf(screen.strings().maxSteps)
        // Among editable fields right of the title, this picks the one whose vertical centre is
        // nearest to the title's centre.
        val field = screen.nodes().filter { it.config.getOrNull(SemanticsProperties.EditableText) != null && it.boundsInRoot.left > title.right }
            .minBy { kotlin.math.abs(it.boundsInRoot.center.y - title.center.y) }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString("1"))
        assertTrue(screen.until { screen.activity.appState.value.state.value.maxSteps == 1 })
        assertTrue(screen.view.tapText(screen.strings().close))
        // Settling lets the sheet finish closing before the chat input is used.
        screen.settle(600)

        // The stand-in answers "run:" with an action, and the observation with the answer: two steps.
        screen.send("run: echo first step")
        // The step limit of 1 cuts the run off after the action step, before the answer step.
        assertTrue("not stopped", screen.until { screen.texts().any { "Stopped after 1 steps" in it } })
    }

    @Test
    fun workModePickedInTheAgentPanelRunsTheNextTask() {
        val screen = AppScreen(stub.port)
        val settings = screen.activity.appState.value
        screen.openSettings("01")
        // The mode's radio button, at the left of its name.
        val name = screen.boundsOf(AgentMode.PLAN.titleEn)
        // This takes clickable nodes lying fully left of the name within a 40 px band.
        // `maxBy(right)` picks the one closest to the name.
        val radio = screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot }
            .filter { it.right <= name.left && it.center.y in name.top - 40..name.bottom + 40 }.maxBy { it.right }
        screen.view.tap(radio.center.x, radio.center.y)
        assertTrue(screen.until { settings.state.value.loopMode == AgentMode.PLAN })
        assertTrue(screen.view.tapText(screen.strings().close))
        screen.settle(600)

        screen.send("sort the notes")
        val vm = ViewModelProvider.create(screen.activity)[AgentViewModel2::class]
        // The plan mode shows up as `executionMode` "PLAN" on a `FinalAnswer` in the current
        // agent's queue.
        assertTrue("no plan answer", screen.until { vm.sessions[vm.currentAgent]!!.queue.value.any { it is FinalAnswer && it.executionMode == "PLAN" } })
    }
}
