/*
 * Action over one Compose state, where mode 0 increments an int counter and any other mode snaps a
 * float offset to one of two resting values.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StateUpdateAction implements Function0<Unit> {
    public final int mode;
    public final boolean enabled;
    /**
     * Must be a MutableIntState in mode 0 and a MutableFloatState otherwise. The casts fail on
     * anything else.
     */
    public final MutableState state;

    public StateUpdateAction(int i, MutableState mutableState, boolean z) {
        this.mode = i;
        this.enabled = z;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0:
                // Mode 0 acts only when enabled is true. The default branch acts only when it is
                // false.
                if (this.enabled) {
                    MutableIntState counter = (MutableIntState) this.state;
                    counter.setIntValue(counter.getIntValue() + 1);
                }
                return Unit.INSTANCE;
            default:
                if (!this.enabled) {
                    MutableFloatState $this$input$iv$iv = (MutableFloatState) this.state;
                    // Values below -90 snap to -120 and all others to 0. For example, -100 becomes
                    // -120, while -90 exactly or -40 becomes 0.
                    $this$input$iv$iv.setFloatValue($this$input$iv$iv.getFloatValue() < -90.0f ? -120.0f : 0.0f);
                }
                return Unit.INSTANCE;
        }
    }
}
