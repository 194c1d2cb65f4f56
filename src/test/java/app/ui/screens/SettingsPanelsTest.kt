/*
 * Composes single settings panels in a ComposeView over the Robolectric application, renders them
 * with png and taps them through tapText, whose result also tells whether the text was on screen.
 * Each test points DataPaths at the rule's fresh temporary folder, so permission and token files
 * start absent. The tests cover the permission panel, the token usage panel with its daily chart,
 * and a TokenStatsStore load, save, load round trip.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bigbang.popup.TokenStatsStore
import app.risk.PermissionGuard
import app.risk.PermissionLevel
import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Settings panels composed in the app's ComposeView host and tapped by their visible text. */
@RunWith(RobolectricTestRunner::class)
class SettingsPanelsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun tappingThePermissionRowTrustsTheAgentAndSavesIt() {
        DataPaths.init(tmp.root)
        val state = SettingsState(ApiProvider.OPENAI, "", "", "")
        val view = ComposeView(RuntimeEnvironment.getApplication())
        view.setContent { Column { AgentPermissionPanel("scout", state.strings) } }
        view.png()
        // Tapping the row that shows the standard level raises agent scout to TRUSTED in
        // PermissionGuard.levels and in agent_permissions.json, and the row then shows the trusted
        // label.
        assertTrue(view.tapText(state.strings.standard))
        view.png()
        assertEquals(PermissionLevel.TRUSTED, PermissionGuard.levels["scout"])
        assertTrue(File(DataPaths.CONFIG, "agent_permissions.json").readText().contains("scout"))
        assertTrue(view.tapText(state.strings.trustedLevel))
    }

    @Test
    fun tokenStatisticsShowEachModelAndSwitchPeriods() {
        DataPaths.init(tmp.root)
        val today = TokenStatsStore.today()
        File(DataPaths.BASE, "token_stats.csv").apply { parentFile.mkdirs() }.writeText(
            "$today,stub-chat,1200,200,1000,200,3\n$today,stub-think,800,0,500,300,1\n"
        )
        // load reads the CSV just written into TokenStatsStore before the panel is composed, so
        // both model names can appear.
        TokenStatsStore.instance.load()
        val state = SettingsState(ApiProvider.OPENAI, "", "", "")
        val view = ComposeView(RuntimeEnvironment.getApplication())
        view.setContent { Column { TokenUsageStatsPanel(state) } }
        view.png()
        assertTrue(view.tapText("stub-think"))
        assertTrue(view.tapText("2.0K"))
        // The daily chart opens at its end; a tap on the last bar, today's, shows its details.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // A lambda, so each call searches the latest semantics tree; the chart is the first node
        // with a horizontal scroll range.
        val chart = { view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }.first { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null } }
        val end = System.currentTimeMillis() + 5_000
        // Waits up to five seconds for the scroll value to reach its maximum. A maximum of 0 also
        // keeps waiting, so an empty range does not pass as scrolled to the end.
        while (chart().config[SemanticsProperties.HorizontalScrollAxisRange].let { it.value() < it.maxValue() || it.maxValue() == 0f }) {
            assertTrue("the chart did not open at its end", System.currentTimeMillis() < end)
            Thread.sleep(50)
            view.png()
        }
        val bounds = chart().boundsInRoot
        // Taps 12 dp inside the chart's right edge, with dp turned into pixels through the display
        // density, which lands on the last bar once the chart is at its end.
        view.tap(bounds.right - 12 * view.resources.displayMetrics.density, bounds.center.y)
        view.png()
        // substring(5) drops the first five characters of today's date, and the detail must show
        // the rest.
        assertTrue(view.tapText(today.substring(5)))
        assertTrue(view.tapText(state.strings.monthly))
        view.png()
        assertTrue(view.tapText("stub-chat"))
        assertFalse(view.tapText(state.strings.noTokenUsageData))
    }

    @Test
    fun cacheHitsKeepTheirDayTotalThroughASave() {
        DataPaths.init(tmp.root)
        File(DataPaths.BASE, "token_stats.csv").apply { parentFile.mkdirs() }.writeText(
            "2026-12-01,a,10,10,5,5,1\n2026-12-01,b,10,0,5,5,1\n2026-12-01,c,10,0,5,5,1\n"
        )
        TokenStatsStore.instance.load()
        TokenStatsStore.instance.save()
        TokenStatsStore.instance.load()
        // Three rows for one day go through save and a second load. The single record left must
        // keep cacheHitTokens at 10, the value from the first row.
        assertEquals(10L, TokenStatsStore.records.single().cacheHitTokens)
    }
}
