/*
 * Sends a message through the app screen and waits for its echoed answer. It then opens the
 * answer's word popup, toggles chips in a scrambled order and presses the count button. Last, it
 * reads the system clipboard.
 */
package app.bigbang.popup

import android.content.ClipboardManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule

/** The Big Bang button under an answer opens its words as chips and copies the picked ones in text order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class BigBangPopupTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-bigbang.log")
    }

    @Test
    fun copiesTheChosenWordsOfAnAnswerInTextOrder() {
        val screen = AppScreen(stub.port)
        screen.send("alice and bob")
        assertTrue("no answer", screen.until { screen.texts().any { "You said: alice and bob" in it } })
        // Retried under until, since the button appears only once the answer has rendered.
        assertTrue(screen.until { screen.view.tapText("\u5927\u7206\u70b8") })
        assertTrue("no popup", screen.until { "\u5168\u9009" in screen.texts() })

        // Picked last word first, and "and" picked and dropped again.
        for (word in listOf("bob", "and ", "alice ", "and ")) {
            // Chip texts keep their trailing space, so the last word has none. After these taps,
            // with "and " toggled off again, only bob and alice are picked.
            assertTrue(word, screen.view.tapText(word))
            screen.settle(200)
        }
        // The copy button shows the picked count, two here.
        assertTrue(screen.view.tapText("(2)"))
        screen.settle(300)

        val clipboard = screen.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copied in text order and without the dropped word, even though bob was tapped first.
        assertEquals("alice bob", clipboard.primaryClip!!.getItemAt(0).text)
        // The popup's label is gone, so copying also closed the popup.
        assertFalse(screen.texts().contains("\u5168\u9009"))
    }
}
