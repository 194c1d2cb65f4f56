/*
 * Boolean callback that starts a coroutine in the given scope each time it is called, passing the
 * value and both captured states to DownloadStateLoader for kind 0 or to ToggleStateSuspend for
 * any other kind.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

public final class ToggleLaunchHandler implements kotlin.jvm.functions.Function1 {
    // selects which suspend block is launched
    public final int kind;
    public final MutableState otherState;
    public final MutableState state;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ToggleLaunchHandler(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.scope = coroutineScope;
        this.state = mutableState;
        this.otherState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else throws before a coroutine is
        // launched.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 0:
                // Launch returns at once with an empty context and default start, so quick
                // successive calls can leave several blocks running together.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DownloadStateLoader(booleanValue, this.state, this.otherState, null));
                return kotlin.Unit.INSTANCE;
            default:
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleStateSuspend(booleanValue, this.state, this.otherState, null));
                return kotlin.Unit.INSTANCE;
        }
    }
}
