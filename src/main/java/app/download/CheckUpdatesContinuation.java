/*
 * Continuation for PluginMarketplaceClient.checkUpdates_gIAlu_s, holding the resume value, a label
 * and a Map field, and re-entering that method on each resume.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

import java.util.Map;

public final class CheckUpdatesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object result;
        public int label;
        public Map savedMap;
        public final PluginMarketplaceClient client;

        public CheckUpdatesContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            Object objCheckUpdates_gIAlu_s = this.client.checkUpdates_gIAlu_s(null, this);
            // COROUTINE_SUSPENDED is returned unchanged so the caller suspends as well; any other
            // value goes to the v1.m_2 constructor.
            return objCheckUpdates_gIAlu_s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? objCheckUpdates_gIAlu_s : new v1.m_2(objCheckUpdates_gIAlu_s);
        }
    }
