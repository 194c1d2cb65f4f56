/*
 * Continuation for PluginExecutor's upgrade step through _access$upgrade with no saved fields of
 * its own; each resume stores the value, sets label's sign bit and returns the bridge result
 * unchanged.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

public final class UpgradeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public int label;
        public Object result;

        public UpgradeContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$upgrade(this.executor, null, null, this);
        }
    }
