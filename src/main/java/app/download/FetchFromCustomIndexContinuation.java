/*
 * Continuation for PluginExecutor's fetchFromCustomIndex_0E7RQCE step, invoked through its static
 * _access bridge with the executor passed explicitly; two String fields sit beside the usual
 * result and label.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginExecutor;

public final class FetchFromCustomIndexContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginExecutor executor;
        public String savedText;
        public int label;
        public String savedOtherText;
        public Object result;

        public FetchFromCustomIndexContinuation(PluginExecutor pluginExecutor, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.executor = pluginExecutor;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            Object object_access$fetchFromCustomIndex_0E7RQCE = PluginExecutor._access$fetchFromCustomIndex_0E7RQCE(this.executor, null, null, this);
            // Unlike the PluginExecutor continuations that return the bridge value directly, this
            // one keeps a COROUTINE_SUSPENDED marker as is and hands anything else to v1.m_2.
            return object_access$fetchFromCustomIndex_0E7RQCE == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? object_access$fetchFromCustomIndex_0E7RQCE : new v1.m_2(object_access$fetchFromCustomIndex_0E7RQCE);
        }
    }
