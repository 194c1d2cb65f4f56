/*
 * Minimal continuation for PluginMarketplaceClient.fetchIndexFrom_gIAlu_s with no saved fields of
 * its own: resuming stores the value, flags label and calls fetchIndexFrom_gIAlu_s again, wrapping
 * any non-suspended result in v1.m_2.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

public final class FetchIndexFromContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final PluginMarketplaceClient client;

    public FetchIndexFromContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.client = pluginMarketplaceClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 turns a label of 0 into Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        Object objFetchIndex_gIAlu_s = this.client.fetchIndexFrom_gIAlu_s(null, this);
        return objFetchIndex_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchIndex_gIAlu_s : new v1.m_2(objFetchIndex_gIAlu_s);
    }
}
