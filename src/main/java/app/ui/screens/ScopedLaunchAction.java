/*
 * Callback that starts background work for viewModel on the IO dispatcher in scope, then clears
 * state to null. kind 0 launches a SuspendAction, and any other kind launches a
 * SuspendRefreshAction. launch returns before the coroutine runs, so state is cleared at once and
 * does not wait for the work to finish or succeed.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import app.framework.AgentInfo;
import kotlin.Unit;

public final class ScopedLaunchAction implements Function0 {
    public final int kind;
    public final AgentInfo viewModel;
    public final CoroutineScope scope;
    public final MutableState state;

    public ScopedLaunchAction(AgentInfo viewModel, CoroutineScope scope, MutableState state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        CoroutineScope scope = this.scope;
        AgentInfo viewModel = this.viewModel;
        switch (kind) {
            case 0:
                {
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    // Started with CoroutineStart.DEFAULT, so the job is scheduled right away as a
                    // child of scope and is cancelled along with it.
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendAction(viewModel, null));
                    state.setValue(null);
                    return unit;
                }
            default:
                {
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SuspendRefreshAction(viewModel, null));
                    state.setValue(null);
                    return unit;
                }
        }
    }
}
