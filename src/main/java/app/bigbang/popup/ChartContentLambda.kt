/*
 * Puts two composable bodies behind one type. The private constructor stores loosely typed fields,
 * and each public constructor fixes kind, which invoke then uses to cast those fields back.
 */
package app.bigbang.popup

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Shared content block: kind 0 shows the details of the selected bar,
 * kind 1 lists one dropdown menu item per entry of [usages].
 */
class ChartContentLambda private constructor(
    val kind: Int,
    val usages: List<Pair<*, *>>,
    val selectedIndex: MutableState<*>,
    val labels: Any,
    val totals: Any,
) {

    constructor(
        selectedIndex: MutableState<Int?>,
        labels: ArrayList<String>,
        totals: ArrayList<*>,
        usages: List<Pair<*, *>>,
    ) : this(0, usages, selectedIndex, labels, totals)

    constructor(
        usages: List<Pair<String, String>>,
        selectedIndex: MutableState<*>,
        labels: MutableState<*>,
        totals: MutableState<*>,
    ) : this(1, usages, selectedIndex, labels, totals)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Nothing is emitted while no bar is selected. A selection must be a valid index
                // into labels, which is read without a bounds check, while a missing usages entry
                // gives a null total.
                val value = selectedIndex.value as Int?
                if (value != null) {
                    val label = (labels as ArrayList<*>)[value] as String
                    val usage = usages.getOrNull(value)
                    val total = usage?.second as Long?
                    AgentLanguageMode.BarDetails(label, totals as ArrayList<*>, total, value)
                }
            }
            else -> {
                usages.forEach { usage ->
                    val provider = usage.first as String
                    val label = usage.second as String
                    DropdownMenuItem(
                        text = { Text(label) },
                        onClick = remember(provider) {
                            // Keyed on provider, remember keeps the DialogAction for this entry
                            // across recompositions and rebuilds it only when the provider
                            // changes.
                            DialogAction(provider, selectedIndex, labels, totals, 3)
                        },
                    )
                }
            }
        }
    }
}
