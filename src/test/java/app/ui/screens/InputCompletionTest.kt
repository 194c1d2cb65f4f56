/*
 * Calls InputTextChangeHandler as plain functions, without composing anything, and reads the
 * mutable states they set. The first form opens the command list only while the text's first
 * non-blank character is "!" and the word has no space after it, and opens mentions for a word
 * that begins with "@". The second form writes the picked command into the text.
 */
package app.ui.screens

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InputCompletionTest {

    @Test
    fun typingOpensCommandOrMentionListsAndPickingACommandCompletesIt() {
        var text = ""
        val query = mutableStateOf("")
        val commandsOpen = mutableStateOf(false)
        val mentionsOpen = mutableStateOf(false)
        val mentionQuery = mutableStateOf("")
        val onType = InputTextChangeHandler({ text = it }, query, commandsOpen, mentionsOpen, mentionQuery)

        onType("  !se")
        assertTrue(commandsOpen.value)
        assertEquals("se", query.value)

        // A space ends the command word; text before "!" keeps the list shut.
        onType("!se x")
        assertFalse(commandsOpen.value)
        onType("hi !se")
        assertFalse(commandsOpen.value)

        onType("ask @lu")
        assertTrue(mentionsOpen.value)
        assertEquals("lu", mentionQuery.value)
        onType("mail a@b")
        assertFalse(mentionsOpen.value)

        onType("!se")
        // This overload takes the current text and a FocusRequester; invoking it with "search"
        // turns "!se" into "!search " with a trailing space and closes the list.
        InputTextChangeHandler(text, { text = it }, FocusRequester(), query, commandsOpen)("search")
        assertEquals("!search ", text)
        assertFalse(commandsOpen.value)
    }
}
