/*
 * Provides the single-argument callbacks of a text input as one function object whose behaviour is
 * fixed by the constructor used. Each constructor stores its arguments in the same four untyped
 * slots plus a string callback, and invoke casts them back according to mode, so a slot's meaning
 * changes from mode to mode. Mode 1 runs on each edit and drives the command and mention flags
 * through shared states. Mode 0 runs when a command is picked. Mode 2 runs with a Boolean result.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.util.PageSaver

// Mode 0 inserts a picked command, mode 1 tracks "!" commands and "@" mentions while typing,
// mode 2 saves the uri once the Boolean result is true.
class InputTextChangeHandler private constructor (val mode: Int) : (Any?) -> Any {
    /**
     * Which object each slot holds depends on the constructor: target, for example, is a
     * FocusRequester in mode 0, the mention query state in mode 1 and an image Uri in mode 2.
     */
    private var onValueChange: ((String) -> Unit)? = null
    private var target: Any? = null
    private var prefix: Any? = null
    private var isCommandActive: Any? = null
    private var isMentionActive: Any? = null

    /**
     * Mode 0: prefix is the text at the moment of the pick, promptState holds the partial command
     * already typed after '!', and enabledState is the command flag to close.
     */
    constructor(
        prefix: String, onValueChange: (String) -> Unit,
        focusRequester: FocusRequester, promptState: MutableState<String>, enabledState: MutableState<Boolean>
    ) : this(0) {
        this.isMentionActive = prefix
        this.onValueChange = onValueChange
        this.target = focusRequester
        this.prefix = promptState
        this.isCommandActive = enabledState
    }

    /**
     * Mode 1: prefixState receives the command query, isCommandActive and mentionState are the two
     * flags, and promptState receives the mention query.
     */
    constructor (
        onValueChange: (String) -> Unit, prefixState: MutableState<String>, isCommandActive: MutableState<Boolean>,
        mentionState: MutableState<Boolean>, promptState: MutableState<String>
    ) : this(1) {
        this.onValueChange = onValueChange
        this.prefix = prefixState
        this.isCommandActive = isCommandActive
        this.isMentionActive = mentionState
        this.target = promptState
    }

    /**
     * Mode 2 stores what PageSaver.save needs, with onComplete kept in onValueChange and onError
     * kept in isCommandActive.
     */
    constructor(
        imageUri: Uri?, context: Context, fileName: String,
        onComplete: (String) -> Unit, onError: (String) -> Unit
    ) : this(2) {
        this.target = imageUri
        this.prefix = context
        this.isMentionActive = fileName
        this.onValueChange = onComplete
        this.isCommandActive = onError
    }

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val commandName = p1 as String
                val focusRequester = target as FocusRequester
                val currentText = isMentionActive as String
                val promptState = prefix as MutableState<String>

                // Replaces the partial command after the first '!' with the full name plus a space
                // and keeps the text after it. Example: text "!he", typed part "he", pick "help":
                // afterText starts at index 3 and is empty, giving "!help ".
                val separatorIndex = currentText.indexOf('!')
                if (separatorIndex >= 0) {
                    val beforeText = currentText.substring(0, separatorIndex)
                    val afterText = currentText.substring(separatorIndex + 1 + promptState.value.length)
                    val commandText = "$beforeText!$commandName $afterText"
                    onValueChange?.invoke(commandText)
                }
                // The command flag is cleared and focus requested even when no '!' is found, and a
                // failing focus request is ignored so the inserted text still stands.
                val enabledState = isCommandActive as MutableState<Boolean>
                enabledState.value = false
                try { focusRequester.requestFocus() } catch (ignored: Exception) {}
            }
            1 -> {
                val newText = p1 as String
                val prefixState = prefix as MutableState<String>
                val enabledState = isCommandActive as MutableState<Boolean>
                val mentionState = isMentionActive as MutableState<Boolean>
                val mentionQueryState = target as MutableState<String>

                // Each edit is forwarded before any parsing, so the field shows what was typed
                // whatever the flags become.
                onValueChange?.invoke(newText)

                // A command opens only when the first '!' is preceded by nothing but whitespace
                // and followed by no space or newline. "!he" sets the query to "he", while "a !he"
                // and "!he x" close it.
                val separatorIndex = newText.indexOf('!')
                if (separatorIndex < 0) {
                    enabledState.value = false
                } else {
                    val beforeText = newText.substring(0, separatorIndex)
                    if (!beforeText.isBlank()) {
                        enabledState.value = false
                    } else {
                        val afterText = newText.substring(separatorIndex + 1)
                        if (!afterText.contains(' ') && !afterText.contains('\n')) {
                            prefixState.value = afterText
                            enabledState.value = true
                            mentionState.value = false
                        } else {
                            enabledState.value = false
                        }
                    }
                }

                // A mention opens when the first '@' starts the text or follows a space or
                // newline, and no space or newline comes after it. "hi @bo" sets the query to
                // "bo", but "a@bo" does not. Because this check runs after the command check, an
                // open mention turns the command flag off.
                val atIndex = newText.indexOf('@')
                if (atIndex < 0) {
                    mentionState.value = false
                } else {
                    val charBefore = if (atIndex > 0) newText[atIndex - 1] else ' '
                    if (charBefore != ' ' && charBefore != '\n' && atIndex != 0) {
                        mentionState.value = false
                    } else {
                        val afterText = newText.substring(atIndex + 1)
                        if (!afterText.contains(' ') && !afterText.contains('\n')) {
                            mentionQueryState.value = afterText
                            mentionState.value = true
                            enabledState.value = false
                        } else {
                            mentionState.value = false
                        }
                    }
                }
            }
            else -> {
                // Saving happens only for a true result with a non-null uri; any other call does
                // nothing.
                if (p1 as Boolean) {
                    val imageUri = target as Uri?
                    val context = prefix as Context
                    val fileName = isMentionActive as String
                    val onError = isCommandActive as (String) -> Unit
                    if (imageUri != null) {
                        PageSaver.save(imageUri, context, fileName, onValueChange!!, onError)
                    }
                }
            }
        }
        // The function type returns Any, so every mode returns Unit.
        return Unit
    }
}
