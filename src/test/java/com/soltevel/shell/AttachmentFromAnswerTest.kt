/*
 * Through `AppScreen` and an LLM stub, a task is sent asking to run a command whose output names
 * `report.txt` in the files directory. The test waits for a clickable card showing that name and
 * taps its centre. The started VIEW intent must then carry a content Uri and a `text/plain` type,
 * and the Uri must read back the file's text.
 */
package com.soltevel.shell

import testing.AppScreen
import testing.LlmStubRule
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An answer naming a saved file shows it as a card, and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AttachmentFromAnswerTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-attach.log")
    }

    @Test
    fun aSavedFileInTheAnswerOpensFromItsCard() {
        val screen = AppScreen(stub.port)
        val activity = screen.activity
        val view = screen.view
        // "done" is what the content Uri must return at the end.
        val file = File(activity.filesDir, "report.txt").apply { writeText("done") }

        // The stand-in asks for the command; its output becomes the final answer.
        screen.send("run: echo saved to ${file.path}\n")
        assertTrue("no attachment card", screen.until { screen.nodes().any { card(it) } })

        // The tap goes to the centre of the first matching card, in root coordinates.
        val bounds = screen.nodes().first { card(it) }.boundsInRoot
        view.tap(bounds.center.x, bounds.center.y)
        screen.settle(300)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        // The viewer, another app, reads the file through a content Uri.
        assertEquals("content", started.data?.scheme)
        assertEquals("done", activity.contentResolver.openInputStream(started.data!!)!!.reader().readText())
        assertEquals("text/plain", started.type)
    }

    /**
     * A card is a clickable node whose own text, or a direct child's text, is exactly
     * `report.txt`. Deeper descendants are not searched.
     */
    private fun card(n: SemanticsNode) = n.config.getOrNull(SemanticsActions.OnClick) != null &&
        (listOf(n) + n.children).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "report.txt" } }
}
