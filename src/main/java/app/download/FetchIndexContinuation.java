/*
 * Continuation for PluginMarketplaceClient.fetchIndex_gIAlu_s, keeping the resume value and label
 * plus a client and a String field that this class never reads.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

public final class FetchIndexContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object result;
        public int label;
        public PluginMarketplaceClient savedClient;
        public String savedText;
        public final PluginMarketplaceClient client;

        public FetchIndexContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            // The re-entry passes false as the boolean argument.
            Object objFetchIndex_gIAlu_s = this.client.fetchIndex_gIAlu_s(false, this);
            // Suspension markers pass through; finished values go into v1.m_2.
            return objFetchIndex_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchIndex_gIAlu_s : new v1.m_2(objFetchIndex_gIAlu_s);
        }
    }
