/*
 * Maps a dialog's pick to one summary string for callback. Each public constructor sets kind by
 * its argument order (callback then state: 0, callback then items: 1, items first: 2), and onClick
 * casts state to the type that kind implies, reading it only when the button is clicked.
 */
package app.device

import android.content.DialogInterface
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/** Reports the item(s) picked in a choice dialog to [callback]; [kind] 0 and 1 are single choice, 2 is multi choice. */
class ChoiceResultListener private constructor(
    val kind: Int,
    val callback: (String) -> Unit,
    val items: ArrayList<String>,
    val state: Serializable,
) : DialogInterface.OnClickListener {

    constructor(callback: (String) -> Unit, state: Ref.IntRef, items: ArrayList<String>) : this(0, callback, items, state)

    constructor(callback: (String) -> Unit, items: ArrayList<String>, state: Ref.IntRef) : this(1, callback, items, state)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> (state as Ref.IntRef).run {
                // Kind 0 checks the index: with items [a, b] and element -1, the fallback text is
                // sent instead of throwing.
                val s = if (element in items.indices) "selected: ${items[element]}" else "selected: (未选择)"
                callback.invoke(s)
            }
            1 -> (state as Ref.IntRef).run {
                // Kind 1 has no such check, so an element outside items.indices throws here.
                val selected = items[element]
                callback.invoke("selected: $selected")
            }
            else -> {
                val checked = state as BooleanArray
                val sel = buildList {
                    items.forEachIndexed { i, s -> if (checked[i]) add(s) }
                }
                // With items [a, b, c] and checked [true, false, true], this sends "checked: a,
                // c".
                val summary = if (sel.isEmpty()) "checked: (未选择)" else "checked: " + sel.joinToString(", ")
                callback.invoke(summary)
            }
        }
    }

    constructor(items: ArrayList<String>, callback: (String) -> Unit, checked: BooleanArray) : this(2, callback, items, checked)
}
