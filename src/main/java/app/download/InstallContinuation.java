/*
 * Continuation for PluginExecutor's install step through _access$install; it stores the resume
 * value, flags label and returns the bridge result directly, with two Object slots and a String
 * kept alongside.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

public final class InstallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public Object savedValue;
        public Object savedOtherValue;
        public String savedText;
        public int label;
        public Object result;

        public InstallContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$install(this.executor, null, null, this);
        }
    }
