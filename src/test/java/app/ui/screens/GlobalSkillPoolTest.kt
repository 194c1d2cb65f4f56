/*
 * Composes GlobalSkillPoolPanel for two skill files on disk and taps its pin and delete icons by
 * their on-screen position, which it finds through content descriptions in the unmerged semantics
 * tree. Pinning the first skill must show up in enabledSkillIds. Deleting the second skill, once
 * the confirmation is tapped, must remove its file and its row and leave the other file in place.
 */
package app.ui.screens

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.hub.enabledSkillIds
import app.strings.AppStrings
import com.soltevel.kernel.DataPaths
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The global skill pool pins a skill (saved) and deletes another after the confirmation. */
@RunWith(RobolectricTestRunner::class)
class GlobalSkillPoolTest {

    @Test
    fun pinIsSavedAndDeleteRemovesTheSkill() {
        DataPaths.init(Files.createTempDirectory("skillpool").toFile())
        val dir = File(DataPaths.SKILLS).apply { mkdirs() }
        File(dir, "alpha.md").writeText("# Alpha")
        File(dir, "beta.md").writeText("# Beta")
        val skills = listOf("alpha", "beta").map { SkillItem(it, CommandSource.CUSTOM, "skill $it") }
        val strings = AppStrings.strings
        val view = ComposeView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.setContent { Column { GlobalSkillPoolPanel(skills, strings) } } // SettingsColumnContent's column
        // Each of the ten rounds drains the main looper, renders a frame with png and sleeps 20
        // ms, so recomposition finishes before any nodes are read.
        fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); view.png(); Thread.sleep(20) }
        fun nodes(): List<SemanticsNode> {
            // Walks the unmerged tree, so icons inside clickable rows stay separate nodes with
            // their own bounds.
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            return view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
        }
        // Matches the exact content description d and sorts the bounds top to bottom, so with one
        // delete icon per row index 1 is the second skill's.
        fun described(d: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf(d) }
            .map { it.boundsInRoot }.sortedBy { it.top }
        settle()

        described(strings.pin).first().center.let { view.tap(it.x, it.y) } // alpha's pin
        settle()
        assertEquals(listOf("alpha"), enabledSkillIds())
        assertEquals(3, described(strings.pin).size) // alpha now also shows the pinned marker

        described(strings.delete)[1].center.let { view.tap(it.x, it.y) } // beta's delete
        settle()
        // The first delete tap only opens the confirmation; tapping the text equal to
        // strings.delete confirms it.
        assertTrue(view.tapText(strings.delete))
        settle()
        assertFalse(File(dir, "beta.md").exists())
        assertTrue(File(dir, "alpha.md").exists())
        assertFalse(nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "beta" } == true })
    }
}
