/*
 * Continuation for PluginExecutor's search step through _access$search, holding one String slot; a
 * resume stores the value, flags label and returns the bridge result as it comes, including
 * COROUTINE_SUSPENDED.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

public final class SearchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public String savedText;
        public int label;
        public Object result;

        public SearchContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$search(this.executor, null, null, this);
        }
    }
