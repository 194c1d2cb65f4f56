package app.ui.screens;

import androidx.compose.runtime.MutableState;

/**
 * Turns a Boolean callback value into a coroutine launch in the given scope.
 */
public final class ToggleLaunchHandler implements ComposeFunctions.ValueCallback {
    // selects which suspend block is launched
    public final int kind;
    public final MutableState otherState;
    public final MutableState state;
    public final CoroutineScopes.CoroutineScope scope;

    public ToggleLaunchHandler(CoroutineScopes.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.otherState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-Boolean value throws ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Every call launches a new job and earlier jobs are not cancelled, so quick repeated
        // calls can run at the same time.
        switch (this.kind) {
            case 0:
                CoroutineScopes.Builders.launch(this.scope, null, null, new DownloadStateLoader(booleanValue, this.state, this.otherState, null), 3);
                return KotlinUnit.Unit.INSTANCE;
            default:
                CoroutineScopes.Builders.launch(this.scope, null, null, new ToggleStateSuspend(booleanValue, this.state, this.otherState, null), 3);
                return KotlinUnit.Unit.INSTANCE;
        }
    }
}
