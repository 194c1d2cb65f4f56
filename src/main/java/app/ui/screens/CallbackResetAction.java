/*
 * Click handler that passes the captured argument to the callback and then sets the shared state
 * to null; both kinds run these same two steps.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

public final class CallbackResetAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final String argument;
    public final MutableState state;

    public CallbackResetAction(kotlin.jvm.functions.Function1 callback, String argument, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // The callback runs before the reset, so it still sees the state's previous value.
                // If it throws, the state is left unchanged.
                this.callback.invoke(this.argument);
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.argument);
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

}
