/*
 * Continuation for PluginMarketplaceClient's tryDownload_yxL6bBk, reached through the static
 * _access bridge with the client passed explicitly; it keeps a client, a MarketplaceEntry and a
 * File beside result and label.
 */
package app.download;

import com.soltevel.kernel.plugin.PluginMarketplaceClient;

import java.io.File;

public final class TryDownloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public final PluginMarketplaceClient client;
        public PluginMarketplaceClient savedClient;
        public MarketplaceEntry savedEntry;
        public File savedFile;
        public int label;
        public Object result;

        public TryDownloadContinuation(PluginMarketplaceClient pluginMarketplaceClient, kotlin.coroutines.Continuation continuation) {
            super(continuation);
            this.client = pluginMarketplaceClient;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            this.label |= Integer.MIN_VALUE;
            Object object_access$tryDownload_yxL6bBk = PluginMarketplaceClient._access$tryDownload_yxL6bBk(this.client, null, null, null, null, this);
            // A COROUTINE_SUSPENDED marker is passed up unchanged so the caller suspends too; any
            // other value is wrapped in v1.m_2.
            return object_access$tryDownload_yxL6bBk == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? object_access$tryDownload_yxL6bBk : new v1.m_2(object_access$tryDownload_yxL6bBk);
        }
    }
