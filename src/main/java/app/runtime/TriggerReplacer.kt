/*
 * Returns the replacement for any trigger whose id equals the target's id and leaves every other
 * trigger as it is. Each match is replaced, duplicates included.
 */
package app.runtime

import com.soltevel.kernel.trigger.TriggerEngine

class TriggerReplacer(private val target: TriggerEngine.Trigger, private val replacement: TriggerEngine.Trigger) : java.util.function.UnaryOperator<TriggerEngine.Trigger> {
    override fun apply(t: TriggerEngine.Trigger): TriggerEngine.Trigger = if (t.id == target.id) replacement else t
}
