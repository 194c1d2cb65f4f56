package app.ui.screens;

import androidx.compose.runtime.DisposableEffectResult;

import com.soltevel.kernel.AgentEngine;

/** Removes the {@link CommandListener} from the {@link AgentEngine} when the effect leaves composition. */
public final class CommandListenerDisposable implements DisposableEffectResult {
    public final AgentEngine engine;
    public final kotlin.jvm.functions.Function2 listener;

    /**
     * Keeps both references so dispose can call removeCommandListener with this exact listener.
     */
    public CommandListenerDisposable(final AgentEngine engine, final kotlin.jvm.functions.Function2 listener) {
        this.engine = engine;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        // Runs once, when the effect leaves composition or its keys change.
        this.engine.removeCommandListener(this.listener);
    }
}
