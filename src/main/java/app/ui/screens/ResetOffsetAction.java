/*
 * Runs a wrapped action and then sets a float offset back to zero; the variant value does not
 * change this.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetOffsetAction implements Function0 {
    public final int variant;
    public final MutableFloatState offset;
    public final Function0 action;

    public ResetOffsetAction(Function0 function0, MutableFloatState mutableFloatState, int variant) {
        this.variant = variant;
        this.offset = mutableFloatState;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // Both variants run the action and then reset the offset
        switch (this.variant) {
            case 0:
            default:
                // The action runs first, so it still sees the old offset; if the action throws,
                // the offset is not reset.
                this.action.invoke();
                this.offset.setFloatValue(0.0f);
                return Unit.INSTANCE;
        }
    }
}
