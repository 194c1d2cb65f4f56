/*
 * Click handler that starts loading in the background. Each call launches a new AgentCardLoadJob
 * in the held scope, passing the settings state and five mutable states, and returns Unit at once
 * without waiting for the job. The job belongs to the scope, so cancelling the scope also cancels
 * any load that is still running.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshPluginsAction implements Function0 {
    public final CoroutineScope scope;
    public final SettingsState state;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;

    public RefreshPluginsAction(CoroutineScope coroutineScope, SettingsState settingsState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.scope = coroutineScope;
        this.state = settingsState;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.fourthState = mutableState4;
        this.fifthState = mutableState5;
    }

    @Override
    public final Object invoke() {
        // The states are handed to the job in field order, from first through fifth, after the
        // settings state.
        SettingsState settingsState = this.state;
        MutableState mutableState = this.firstState;
        MutableState mutableState2 = this.secondState;
        MutableState mutableState3 = this.thirdState;
        MutableState mutableState4 = this.fourthState;
        MutableState mutableState5 = this.fifthState;
        // Launches the load job in the given scope
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AgentCardLoadJob(settingsState, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, null));
        return Unit.INSTANCE;
    }
}
