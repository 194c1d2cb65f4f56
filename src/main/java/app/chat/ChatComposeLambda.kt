/*
 * Runs one of four actions chosen by kind, with its inputs passed as four untyped slots that each
 * branch casts to the types it needs. MessageJsonBuilder uses kind 0 to build the content array of
 * a message that has an image or audio. Kind 1 takes a file name as its argument, kind 2 a lazy
 * list scope, and the last branch ignores its argument. A slot that does not match its kind fails
 * with a ClassCastException only when invoked.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import app.strings.StringResources
import app.ui.DocEditorState
import app.ui.DocListRow
import app.ui.DocListState
import app.ui.LanguageState
import com.soltevel.kernel.agent.AgentDocs
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Several lambda bodies selected by [kind]: 0 builds the content parts of a multimodal
 * message, 1 resets an agent doc, 2 fills a doc list, 3 counts quick taps.
 */
class ChatComposeLambda(
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val builder = arg as JsonArrayBuilder
                val text = primary as String
                // Blank text adds no text part, so an image-only message yields an array that
                // starts with the image part.
                if (!text.isBlank()) {
                    builder.addJsonObject {
                        put("type", "text")
                        put("text", text)
                    }
                }
                val image = secondary as String?
                if (image != null) {
                    builder.addJsonObject {
                        put("type", "image_url")
                        putJsonObject("image_url") {
                            put("url", image)
                        }
                    }
                }
                val audio = tertiary as String?
                if (audio != null) {
                    builder.addJsonObject {
                        put("type", "input_audio")
                        // The whole message map is passed on so the writer can read its
                        // _audio_format field.
                        putJsonObject("input_audio", AudioOrToolJsonWriter(audio, 0, quaternary as Map<String, Any?>))
                    }
                }
            }
            1 -> {
                val fileName = arg as String
                val strings = primary as StringResources
                // The memory, notes and evolution docs are never reset here; any other name is
                // reset in the current language, and the editor is refreshed afterwards.
                if (fileName != strings.memory && fileName != strings.notes && fileName != strings.evolution) {
                    val lang = if ((secondary as LanguageState).isChinese) "zh" else "en"
                    // The first argument is read from the State at call time, so the current value
                    // is used rather than one fixed at construction.
                    AgentDocs.resetDoc((quaternary as State<*>).value as String, fileName, lang)
                    (tertiary as DocEditorState).refresh()
                }
            }
            2 -> {
                val scope = arg as LazyListScope
                val docs = primary as List<*>
                val strings = secondary as StringResources
                val listState = tertiary as DocListState
                val onSelect = quaternary as (Any?) -> Unit
                scope.items(docs) { item ->
                    DocListRow(item, strings, listState, onSelect)
                }
            }
            else -> {
                val now = System.currentTimeMillis()
                val lastTapTime = tertiary as MutableLongState
                val elapsed = now - lastTapTime.longValue
                val tapCount = quaternary as MutableIntState
                // A gap of more than 3000 ms since the previous tap starts a new count, so only
                // five taps that are each at most three seconds apart trigger the action.
                if (elapsed > 3000L) {
                    tapCount.intValue = 0
                }
                lastTapTime.longValue = now
                tapCount.intValue = tapCount.intValue + 1
                // Taps at 0, 1, 2, 3 and 4 s fire primary with secondary once; the count then
                // resets, so a sixth tap at 5 s counts as 1.
                if (tapCount.intValue >= 5) {
                    tapCount.intValue = 0
                    (primary as (Any?) -> Unit).invoke(secondary)
                }
            }
        }
    }
}
