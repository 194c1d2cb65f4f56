/*
 * Acts as a two-argument callback whose behaviour depends on mode: in mode 0 it counts calls whose
 * name equals the stored target while enabled, and in any other mode it passes its inputs to a
 * helper and returns that result.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import io.ktor.util.StringValuesBuilder
import io.ktor.util.StringValuesKt

class AgentNameFilterLambda(
    private val mode: Int,
    private val targetValue: Any?,
    private val enabled: Boolean,
    private val counter: Any?
) : (String, Any?) -> Any? {
    override operator fun invoke(agentName: String, value: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 needs a String target and a MutableIntState counter; other types throw
                // ClassCastException here.
                if (this.enabled && agentName == (this.targetValue as String)) {
                    val count = (this.counter as MutableIntState)
                    count.intValue++
                }
            }
            else -> {
                val list = value as List<*>
                val builder = (this.targetValue as StringValuesBuilder)
                val predicate = (this.counter as Function2<*, *, *>)
                return StringValuesKt.b(
                    enabled,
                    builder,
                    predicate,
                    agentName,
                    list
                )
            }
        }
        return Unit
    }
}
