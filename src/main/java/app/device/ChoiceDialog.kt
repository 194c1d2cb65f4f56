/*
 * Builds and shows a multi-choice alert dialog over items, writing each tick straight into checked
 * so the positive-button ChoiceResultListener later reads that same array; the negative button or
 * a cancel reports "cancelled" to done.
 */
package app.device

import android.app.Activity
import android.app.AlertDialog
import java.util.ArrayList

class ChoiceDialog(
    val title: String,
    val items: ArrayList<String>,
    val checked: BooleanArray,
) : Function2<Activity, (String) -> Unit, Any> {
    override fun invoke(activity: Activity, done: (String) -> Unit): Any {
        val itemsArray = items.toTypedArray()
        // Returns the shown dialog, typed as Any.
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMultiChoiceItems(itemsArray, checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton("确定", ChoiceResultListener(items, done, checked))
            .setNegativeButton("取消") { _, _ -> done.invoke("cancelled") }
            .setOnCancelListener { done.invoke("cancelled") }
            .show()
    }
}
