/*
 * Holds the state of a suspended TwinActivator.activate call, keeping values needed across
 * suspension. When resumed, it stores the result and calls activate again with itself as the
 * continuation.
 */
package app.ui.screens;

import android.content.Context;

import com.soltevel.kernel.plugin.PluginManager;
import com.soltevel.plugin.gallavia.GallaViaPlugin;

public final class PluginLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public int label;
    public GallaViaPlugin gallaVia;
    public String name;
    public PluginManager pluginManager;
    public Object result;

    public PluginLoadContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is saved on the continuation before activate is called again.
        this.result = obj;
        // flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return TwinActivator.activate(null, null, this);
    }
}
