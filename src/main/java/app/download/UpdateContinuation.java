/*
 * Continuation for PluginExecutor's update step via _access$update, carrying an executor, a String
 * and a Plugin; the bridge result is returned directly, with no COROUTINE_SUSPENDED check.
 */
package app.download;

import com.soltevel.kernel.plugin.Plugin;
import com.soltevel.kernel.plugin.PluginExecutor;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public PluginExecutor savedExecutor;
        public String savedText;
        public Plugin savedPlugin;
        public int label;
        public Object result;

        public UpdateContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // Flagging label marks the object as resumed, so a label of 2 becomes 0x80000002.
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$update(this.executor, null, null, this);
        }
    }
