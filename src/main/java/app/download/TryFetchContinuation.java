/*
 * Continuation for PluginMarketplaceClient's tryFetch_gIAlu_s via the static _access bridge, with
 * slots for a client, a String and a Ktor HttpResponse; each resume stores the value, marks label
 * and calls the bridge again.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

import io.ktor.client.statement.HttpResponse;

public final class TryFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginMarketplaceClient client;
        public PluginMarketplaceClient savedClient;
        public String savedText;
        public HttpResponse savedResponse;
        public int label;
        public Object result;

        public TryFetchContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            Object object_access$tryFetch_gIAlu_s = PluginMarketplaceClient._access$tryFetch_gIAlu_s(this.client, null, this);
            // Suspension markers pass through untouched; completed values are wrapped in v1.m_2
            // before returning.
            return object_access$tryFetch_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? object_access$tryFetch_gIAlu_s : new v1.m_2(object_access$tryFetch_gIAlu_s);
        }
    }
