package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

/**
 * Holds state for a suspended getPlugin_gIAlu_s call; savedText keeps a string local across
 * suspension.
 */
public final class FetchPluginContinuation extends B1.c_2 {
        public Object result;
        public int label;
        public String savedText;
        public final PluginMarketplaceClient client;

        public FetchPluginContinuation(PluginMarketplaceClient pluginMarketplaceClient, z1.d_2 continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            Object pluginFromEntry_gIAlu_s = this.client.getPlugin_gIAlu_s(null, this);
            // Only the COROUTINE_SUSPENDED marker is returned unchanged; every other value is
            // wrapped.
            return pluginFromEntry_gIAlu_s == A1.a_2.COROUTINE_SUSPENDED ? pluginFromEntry_gIAlu_s : new v1.m_2(pluginFromEntry_gIAlu_s);
        }
    }
