/*
 * Click action that, unless the expanded state holds true, starts a RefreshFrameworkState
 * coroutine in the given scope with the settings model and five further states. The call returns
 * straight after launching and does not wait for the refresh.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

public final class DeferredLaunchAction implements kotlin.jvm.functions.Function0 {
    public final SettingsState model;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState state3;
    public final MutableState state4;
    public final MutableState state5;
    public final MutableState state2;
    public final MutableState state;
    public final MutableState expanded;

    /**
     * Arguments map as mutableState to expanded, and mutableState2 through mutableState6 to
     * state2, state, state3, state4, state5, which is the order RefreshFrameworkState receives
     * them in.
     */
    public DeferredLaunchAction(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, SettingsState settingsState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.scope = coroutineScope;
        this.expanded = mutableState;
        this.model = settingsState;
        this.state2 = mutableState2;
        this.state = mutableState3;
        this.state3 = mutableState4;
        this.state4 = mutableState5;
        this.state5 = mutableState6;
    }

    @Override
    public final Object invoke() {
        // launches the refresh only while the guard state is false
        if (!((Boolean) this.expanded.getValue()).booleanValue()) {
            // Nothing here sets the guard, so each call made while it reads false launches a
            // separate refresh.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshFrameworkState(this.model, this.state2, this.state, this.state3, this.state4, this.state5, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
