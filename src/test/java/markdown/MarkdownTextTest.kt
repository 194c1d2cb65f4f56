package markdown

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MarkdownTextTest {

    @Test
    fun rendersBlocksAndOpensTappedLinks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ComposeView(activity)
        view.setContent {
            MarkdownText(
                content = """
                    # Release notes

                    Some **bold** words.

                    [the docs](https://example.org/docs)

                    alice
                    bob and carol\
                    dave

                    - first *item*
                    - second item

                    | name | size |
                    |------|------|
                    | a.txt | 12 |

                    > quoted line
                """.trimIndent(),
                noScroll = true,
                linkColor = Color.Red,
                codeBackground = Color.Blue,
            )
        }
        view.png()

        // Heading, list items (parsed on their own), table cells and the quote each reach the screen as text.
        for (text in listOf("Release notes", "Some bold words.", "first item", "second item", "a.txt", "quoted line")) {
            assertTrue("missing: $text", view.tapText(text))
        }
        // A soft break reads as a space, a hard break as a new line.
        assertTrue(view.tapText("alice bob and carol\ndave"))
        // The table came out as cells, not as raw pipes.
        assertFalse(view.tapText("|"))

        // The link is drawn in the link colour.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        val link = view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.first { it.text == "the docs" }
        assertEquals(listOf(Color.Red), link.spanStyles.map { it.item.color })
        assertTrue(view.tapText("the docs"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/docs", opened.dataString)
    }
}
