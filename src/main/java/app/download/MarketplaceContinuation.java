/*
 * Continuation for PluginExecutor's marketplace step via the _access$marketplace bridge, with one
 * saved executor; each resume records the value, sets label's sign bit and returns the bridge
 * result unwrapped.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

public final class MarketplaceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public PluginExecutor savedExecutor;
        public int label;
        public Object result;

        public MarketplaceContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$marketplace(this.executor, null, null, this);
        }
    }
