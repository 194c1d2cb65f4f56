/*
 * Action that writes the captured int into a MutableIntState; an instance built with value 3 sets
 * the state to 3 on every call.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;

public final class IntStateSetter implements kotlin.jvm.functions.Function0 {
    public final int value;
    public final MutableIntState state;

    public IntStateSetter(MutableIntState state, int value) {
        this.value = value;
        this.state = state;
    }

    @Override
    public Object invoke() {
        this.state.setIntValue(this.value);
        return kotlin.Unit.INSTANCE;
    }

}
