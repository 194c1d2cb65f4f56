/*
 * One Function2 that runs one of three behaviours picked by kind, so what label, payload and both
 * invoke arguments mean depends on kind. Arguments are cast without checks, so passing the wrong
 * types throws at invoke.
 */
package app.ui.screens

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Shared callback: [kind] 0 reports download progress to a tracker,
 * 1 shows a text input dialog, any other value shows a list picker.
 */
class DialogAction(
    private val kind: Int,
    private val label: String?,
    private val payload: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind 0 with a non-null label, which the later label!! relies on.
     */
    constructor(tracker: AttachmentDownloadTracker, label: String) : this(0, label, tracker)

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val received = first as Long
                val total = second as Long
                // Fraction of bytes received: 50 of 200 gives 0.25, and a total of 0 gives 0
                // instead of dividing by zero. The cap then turns 200 of 200 into 0.99, so this
                // path never reports completion.
                val progress =
                    if (total > 0L) received.toFloat() / total.toFloat() else 0f
                (payload as AttachmentDownloadTracker).updateState(
                    label!!,
                    DownloadingState(progress.coerceIn(0f, 0.99f)),
                )
                // This kind returns Unit, while the dialog kinds return the AlertDialog from
                // show().
                Unit
            }

            1 -> {
                val activity = first as Activity
                @Suppress("UNCHECKED_CAST")
                val onResult = second as (String?) -> Unit
                val input = EditText(activity).apply {
                    setSingleLine(true)
                    // A null payload pre-fills an empty field.
                    setText(payload as String? ?: "")
                    hint = label
                }
                val container = LinearLayout(activity).apply {
                    setPadding(48, 24, 48, 24)
                    addView(input)
                }
                // onResult gets the typed text from the positive button, and null from the
                // negative button or on cancel.
                AlertDialog.Builder(activity)
                    .setTitle(label)
                    .setView(container)
                    .setPositiveButton("\u786e\u5b9a") { _, _ ->
                        onResult(input.text.toString())
                    }
                    .setNegativeButton("\u53d6\u6d88") { _, _ -> onResult(null) }
                    .setOnCancelListener { onResult(null) }
                    .show()
            }

            else -> {
                val activity = first as Activity
                @Suppress("UNCHECKED_CAST")
                val onResult = second as (String?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val options = payload as List<String>
                // Tapping an entry passes options[which] to onResult, and cancelling passes null.
                AlertDialog.Builder(activity)
                    .setTitle(label)
                    .setItems(options.toTypedArray()) { _, which ->
                        onResult(options[which])
                    }
                    .setOnCancelListener { onResult(null) }
                    .show()
            }
        }
    }
}
