/*
 * Continuation for PluginMarketplaceClient.download_BWLJW6A, with fields for a client, a
 * MarketplaceEntry, a File, a Function2 and text, none of which are touched in this class; each
 * resume re-enters download_BWLJW6A with itself.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

import java.io.File;

public final class DownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object result;
        public Object savedValue;
        public PluginMarketplaceClient savedClient;
        public int label;
        public MarketplaceEntry savedEntry;
        public File savedFile;
        public kotlin.jvm.functions.Function2 savedCallback;
        public String savedText;
        public final PluginMarketplaceClient client;

        public DownloadContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // The sign bit is set through a local before storing, with the same effect as an
            // in-place OR.
            int i = this.label | Integer.MIN_VALUE;
            this.label = i;
            Object s = this.client.download_BWLJW6A(null, null, null, this);
            // A COROUTINE_SUSPENDED marker passes through; other results are wrapped in v1.m_2.
            return s == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? s : new v1.m_2(s);
        }
    }
