/*
 * Continuation for PluginExecutor's uninstall step through _access$uninstall, with one String
 * slot; a resume records the value, sets label's sign bit and returns the bridge result without
 * wrapping it.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

public final class UninstallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public String savedText;
        public int label;
        public Object result;

        public UninstallContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$uninstall(this.executor, null, null, this);
        }
    }
