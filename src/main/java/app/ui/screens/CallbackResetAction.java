package app.ui.screens;

import androidx.compose.runtime.MutableState;

public final class CallbackResetAction implements J1.a_2 {
    public final int kind;
    public final J1.c_2 callback;
    public final String argument;
    public final MutableState state;

    public CallbackResetAction(J1.c_2 callback, String argument, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.argument = argument;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // The callback runs before the clear, so it still sees the old state value. Both
                // kinds behave identically.
                this.callback.invoke(this.argument);
                this.state.setValue(null);
                return v1.z_2.a;
            }
            default: {
                this.callback.invoke(this.argument);
                this.state.setValue(null);
                return v1.z_2.a;
            }
        }
    }

}
