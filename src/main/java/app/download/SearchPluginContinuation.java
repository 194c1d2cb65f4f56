/*
 * Continuation for PluginMarketplaceClient.search_gIAlu_s, separate from the executor-level
 * search: it keeps one String, re-enters search_gIAlu_s on each resume and wraps non-suspended
 * results in v1.m_2.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

public final class SearchPluginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object result;
        public int label;
        public String savedText;
        public final PluginMarketplaceClient client;

        public SearchPluginContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // The sign bit is set and the lower bits are kept, so label 1 becomes
            // Integer.MIN_VALUE + 1.
            this.label |= Integer.MIN_VALUE;
            Object objSearch_gIAlu_s = this.client.search_gIAlu_s(null, this);
            return objSearch_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objSearch_gIAlu_s : new v1.m_2(objSearch_gIAlu_s);
        }
    }
