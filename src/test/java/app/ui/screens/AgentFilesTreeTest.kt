/*
 * Renders AgentCardDialog for agents whose files are laid out in a data directory first, then
 * reads the screen through the Compose semantics tree. nodes gathers every unmerged node of all
 * semantics owners, texts flattens their Text values, and settle steps frames. Each test polls or
 * taps by bounds found in that tree and checks both the screen and the files or profile on disk.
 */
package app.ui.screens

import agent.AgentReports
import agent.ReactionLog
import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.strings.AppStrings
import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.agent.AgentProfile
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The agent card lists the agent's files from disk: its docs, memory, notes and evolution groups (failures and corrections). */
@RunWith(RobolectricTestRunner::class)
class AgentFilesTreeTest {

    /**
     * The unmerged tree keeps each text on its own node instead of folding it into a clickable
     * parent.
     */
    private fun ComposeView.nodes(): List<SemanticsNode> {
        // Depth first, with each node before its children.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
    }

    /**
     * Nodes without text add nothing, and one node may hold several strings.
     */
    private fun ComposeView.texts(): List<String> = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Each frame idles the main looper, calls png and sleeps 20ms.
     */
    private fun ComposeView.settle(frames: Int) = repeat(frames) { shadowOf(Looper.getMainLooper()).idle(); png(); Thread.sleep(20) }

    @Test
    fun agentCardListsTheAgentsFiles() {
        DataPaths.init(Files.createTempDirectory("agentfiles").toFile())
        val dir = File(DataPaths.AGENTS, "alice")
        File(dir, "memory").mkdirs()
        File(dir, "Notes").mkdirs()
        File(dir, "SOUL.md").writeText("# Soul\n\nA careful agent.")
        File(dir, "memory/memory.md").writeText("likes tea")
        File(dir, "Notes/plan.md").writeText("ship it")
        // Written through the report and reaction loggers, which produce failures.jsonl and
        // reactions.md for the card to list.
        AgentReports.record("alice", "net.fetch", "E_TIMEOUT", "timed out", "shell", "", "", "")
        ReactionLog.appendReaction("alice", "no, she likes green tea", "likes tea", "what does alice like")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent { AgentCardDialog(AppStrings.strings, "alice") {} }
        val want = listOf("SOUL.md", "memory.md", "plan.md", "failures.jsonl", "reactions.md")
        val deadline = System.currentTimeMillis() + 10_000
        // Names must match whole texts, not parts of them. The poll idles the looper until all
        // five show or 10 seconds pass.
        while (!want.all { w -> view.texts().any { it == w } }) {
            assertTrue("files not listed: ${view.texts()}", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            view.png()
            Thread.sleep(20)
        }
        // The failure is in no memory file, so the evolution group carries the audit's warning.
        assertTrue(view.texts().any { "有失败未沉淀" in it })
    }

    /** The card's edit button, pressed again after typing a bio, saves it into the agent's profile. */
    @Test
    fun agentCardSavesTheEditedBio() {
        DataPaths.init(Files.createTempDirectory("agentcard").toFile())
        // Only id and name are set, so the later name check shows that saving the bio keeps the
        // name.
        AgentProfile.save("bob", AgentProfile(agentId = "bob", name = "Bob"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent { AgentCardDialog(AppStrings.strings, "bob") {} }
        fun settle() = view.settle(10)
        fun nodes() = view.nodes()
        // The edit button is taken to be the topmost clickable node with visible bounds, and its
        // center is tapped. Pressing it a second time saves.
        fun tapEdit() = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && !it.boundsInRoot.isEmpty }
            .minBy { it.boundsInRoot.top }.boundsInRoot.center.let { view.tap(it.x, it.y) }
        settle()
        tapEdit()
        settle()
        // In edit mode, the first editable node is the bio field.
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot.center
        view.tap(field.x, field.y)
        settle()
        view.type("reviews pull requests")
        settle()
        tapEdit()
        settle()
        assertEquals("reviews pull requests", AgentProfile.load("bob").bio)
        assertEquals("Bob", AgentProfile.load("bob").name)
    }

    /** The card's workspace files: open starts a view of the file, delete removes it from disk and from the list. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun workspaceFileOpensAndDeletes() {
        // Unlike the other tests, data goes under the app's own files directory, where the file
        // read through a content Uri below lives.
        DataPaths.init(org.robolectric.RuntimeEnvironment.getApplication().filesDir)
        val dir = File(DataPaths.AGENTS, "carol")
        File(dir, "Notes").mkdirs()
        File(dir, "SOUL.md").writeText("# Soul")
        File(dir, "Notes/plan.md").writeText("ship it")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent { AgentCardDialog(AppStrings.strings, "carol") {} }
        fun settle() = view.settle(15)
        fun nodes() = view.nodes()
        // Finds the nodes whose content description is exactly d and whose bounds are non-empty,
        // and returns their centers sorted top to bottom.
        fun described(d: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(d) }
            .map { it.boundsInRoot }.filter { !it.isEmpty }.map { it.center }.sortedBy { it.y }
        settle()

        // The topmost open button belongs to the first listed file.
        described(AppStrings.strings.open).first().let { view.tap(it.x, it.y) } // SOUL.md
        settle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, started.action)
        // The viewer, another app, reads the file through a content Uri.
        assertEquals("content", started.data!!.scheme)
        // Reading through the resolver shows that the Uri points at SOUL.md's content.
        assertEquals("# Soul", activity.contentResolver.openInputStream(started.data!!)!!.reader().readText())

        // The lowest delete button belongs to the last listed file.
        described(AppStrings.strings.delete).last().let { view.tap(it.x, it.y) } // Notes/plan.md
        settle()
        assertFalse(File(dir, "Notes/plan.md").exists())
        assertTrue(File(dir, "SOUL.md").exists())
        // Only plan.md is gone, from disk and from the list; SOUL.md stays.
        assertFalse("plan.md" in view.texts())
    }
}
