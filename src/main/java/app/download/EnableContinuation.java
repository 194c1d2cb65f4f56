/*
 * Continuation for PluginExecutor's enable step through the _access$enable bridge; each resume
 * stores the value, sets label's sign bit and returns the bridge's result directly, whether or not
 * it is COROUTINE_SUSPENDED.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

import java.util.List;

public final class EnableContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public List savedList;
        public int label;
        public Object result;

        public EnableContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            return PluginExecutor._access$enable(this.executor, null, null, this);
        }
    }
