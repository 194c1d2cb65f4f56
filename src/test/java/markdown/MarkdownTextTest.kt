package markdown

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.platform.ComposeView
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

                    - first *item*
                    - second item

                    | name | size |
                    |------|------|
                    | a.txt | 12 |

                    > quoted line
                """.trimIndent(),
                noScroll = true,
            )
        }
        view.png()

        // Heading, list items (parsed on their own), table cells and the quote each reach the screen as text.
        for (text in listOf("Release notes", "Some bold words.", "first item", "second item", "a.txt", "quoted line")) {
            assertTrue("missing: $text", view.tapText(text))
        }
        // The table came out as cells, not as raw pipes.
        assertFalse(view.tapText("|"))

        assertTrue(view.tapText("the docs"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/docs", opened.dataString)
    }
}
