/*
 * No-argument action that writes a fixed value into a MutableState, selected by branch:
 * GuideItem.ROOT, GuideItem.ACCESSIBILITY or null.
 */
package app.ui.guide;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {

    /**
     * 0 selects ROOT and 1 selects ACCESSIBILITY; 2 and every other value clear the state to null.
     */
    public final int branch;
    public final MutableState state;

    public StateSetterAction(MutableState state, int branch) {
        super();
        this.branch = branch;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                MutableState state = this.state;
                state.setValue(GuideItem.ROOT);
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState state = this.state;
                state.setValue(GuideItem.ACCESSIBILITY);
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState state = this.state;
                state.setValue(null);
                return Unit.INSTANCE;
            }
            // Any branch outside 0 to 2, including negative values, behaves exactly like branch 2
            // and clears the state.
            default: {
                MutableState state = this.state;
                state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
