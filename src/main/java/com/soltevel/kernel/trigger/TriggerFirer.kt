package com.soltevel.kernel.trigger

/**
 * Forwards a due trigger to [TriggerEngine] for firing.
 */
class TriggerFirer(
    private val receiver: TriggerEngine
) : (TriggerEngine.Trigger) -> Unit {
    override fun invoke(trigger: TriggerEngine.Trigger) {
        // Does no due-time check; TriggerScheduler calls this only when a slot is within its
        // window.
        receiver.fireTrigger(trigger)
    }
}
