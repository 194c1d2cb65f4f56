/*
 * Checks that the agent page lists, opens and deletes a skill. The test writes a skill file and a
 * directory with the same name into the agent's skills folder, then starts the app against the LLM
 * stub. It finds the skill's card through the semantics tree and clicks it to show the file's
 * heading. It then clicks the delete icon inside that card, confirms, and checks that both the
 * file and the directory are gone. `card` is a lambda rather than a value because every call
 * searches the current tree again after a recomposition.
 */
package app.ui.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule

/** The settings sheet's agent page lists the agent's own skills, opens one and deletes it after the confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AgentSkillsFromStartTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-agent-skills.log")
    }

    @Test
    fun theAgentPageListsOpensAndDeletesASkill() {
        // `mkdirs` is needed because the skills folder for "SolteVel" may not exist yet in a fresh
        // data root.
        val dir = File(DataPaths.agentSkillsDir("SolteVel")).apply { mkdirs() }
        File(dir, "pear-skill.md").writeText("# Pear skill\n\nPeel the pear, then slice it.")
        // The directory with the skill's base name lets the last assertion prove that deleting
        // removes both entries.
        File(dir, "pear-skill").mkdirs()
        val screen = AppScreen(stub.port)
        val strings = screen.activity.appState.value.state.value.strings
        assertTrue(screen.view.tapText("S"))
        // This is a named local function so that `::parentOf` can feed `generateSequence`, which
        // stops when a parent is null.
        fun parentOf(n: SemanticsNode): SemanticsNode? = n.parent
        // The skill's card: the clickable node around its name. Clicked through their semantics, as the page scrolls.
        val card = { screen.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("pear-skill") }
            ?.let { generateSequence(it, ::parentOf).firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null } } }
        // The list is polled because it can appear after the first frame.
        assertTrue("skill not listed", screen.until { card() != null })
        // The body's heading "Pear skill" must stay hidden until the card is opened.
        assertFalse(screen.texts().contains("Pear skill"))

        // The `OnClick` action is invoked directly instead of tapping coordinates, so scrolling
        // cannot move the target.
        card()!!.config[SemanticsActions.OnClick].action!!()
        assertTrue("skill text not shown", screen.until { screen.texts().contains("Pear skill") })

        // This flattens a node and all of its descendants in pre-order.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The search is limited to this card's subtree so that a delete icon belonging to another
        // skill is never chosen. `first` throws if there is none.
        val delete = all(card()!!).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(strings.delete) }
        // The icon node itself may have no click action, so the test climbs to its nearest
        // clickable ancestor.
        generateSequence(delete, ::parentOf).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!()
        assertTrue("no confirmation", screen.until { screen.texts().contains(strings.cancel) })
        // While the confirmation is open the file must still exist, because nothing is deleted
        // before it is confirmed.
        assertTrue(File(dir, "pear-skill.md").exists())
        assertTrue(screen.view.tapText(strings.delete))
        // The empty-list text `noLocalSkills` appears only once the card is gone.
        assertTrue("skill still shown", screen.until { card() == null && screen.texts().contains(strings.noLocalSkills) })
        assertFalse(File(dir, "pear-skill.md").exists() || File(dir, "pear-skill").exists())
    }
}
