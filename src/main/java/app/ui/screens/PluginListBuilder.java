/*
 * A combining function that turns marketplace entries, a map of per-plugin events and a search
 * query into a list of ContentModel rows. invoke builds a new instance holding the three inputs
 * and runs it. invokeSuspend first keeps the entries whose id, name or description contain the
 * query, ignoring case. It then maps each kept entry using the plugin registry from the captured
 * ActionHandle, the event map and the PluginNames lookup, and the order of entries is preserved.
 */
package app.ui.screens;

import com.soltevel.kernel.plugin.Plugin;

import app.download.MarketplaceEntry;
import app.download.PluginStatus;
import app.lambdas.PluginNames;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PluginListBuilder extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    public final ActionHandle registry;
    public List entries;
    public Map settings;
    public String query;

    public PluginListBuilder(ActionHandle actionHandle, kotlin.coroutines.Continuation continuation) {
        super(4, continuation);
        this.registry = actionHandle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Each call works on a fresh instance, so the inputs of one call never overwrite those of
        // another; this instance's input fields are not written.
        PluginListBuilder pluginListBuilder = new PluginListBuilder(this.registry, (kotlin.coroutines.Continuation) obj4);
        pluginListBuilder.entries = (List) obj;
        pluginListBuilder.settings = (Map) obj2;
        pluginListBuilder.query = (String) obj3;
        return pluginListBuilder.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        List list = this.entries;
        Map map = this.settings;
        String str = this.query;
        Iterable<MarketplaceEntry> iterable = list;
        ArrayList arrayList = new ArrayList();
        // a blank query keeps every entry
        for (MarketplaceEntry marketplaceEntry : iterable) {
            if (!kotlin.text.StringsKt.isBlank(str)) {
                // Matching ignores case; for example, the query "git" keeps an entry named
                // "GitSync".
                if (!kotlin.text.StringsKt.contains(marketplaceEntry.id, str, true) && !kotlin.text.StringsKt.contains(marketplaceEntry.name, str, true) && !kotlin.text.StringsKt.contains(marketplaceEntry.description, str, true)) {
                    continue;
                }
            }
            arrayList.add(marketplaceEntry);
        }
        // The output list is sized from the filtered list, since each kept entry yields exactly
        // one row.
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            MarketplaceEntry marketplaceEntry2 = (MarketplaceEntry) it.next();
            ActionHandle actionHandle = this.registry;
            // A plugin counts as installed when the registry returns one for this id, and as
            // active when its status is PluginStatus.ACTIVE.
            Plugin plugin = actionHandle.plugins.get(marketplaceEntry2.id);
            String str2 = marketplaceEntry2.id;
            PluginStatus pluginStatus = actionHandle.plugins.status(str2);
            // This is null when the id has no entry in PluginNames.names, and it is passed on as
            // is.
            String str3 = (String) ((Map) PluginNames.names).get(str2);
            boolean z = plugin != null;
            boolean z2 = pluginStatus == PluginStatus.ACTIVE;
            PluginEvent pluginEvent = (PluginEvent) map.get(str2);
            // Entries with no event in the map get EmptyPluginEvent.INSTANCE, so a row never holds
            // a null event.
            if (pluginEvent == null) {
                pluginEvent = EmptyPluginEvent.INSTANCE;
            }
            String status = marketplaceEntry2.status;
            // The checks run in order: status "embedded" gives EMBEDDED, "deprecated" gives
            // UNAVAILABLE, an id in BuiltinRegistry gives BUILTIN, and an installable entry gives
            // DOWNLOADABLE. Anything else is UNAVAILABLE, so a deprecated builtin id ends up
            // UNAVAILABLE.
            PluginSource pluginSource = status.equals("embedded") ? PluginSource.EMBEDDED : status.equals("deprecated") ? PluginSource.UNAVAILABLE : BuiltinRegistry.ids.containsKey(str2) ? PluginSource.BUILTIN : marketplaceEntry2.isInstallable() ? PluginSource.DOWNLOADABLE : PluginSource.UNAVAILABLE;
            arrayList2.add(new ContentModel(str2, marketplaceEntry2.name, marketplaceEntry2.version, marketplaceEntry2.description, marketplaceEntry2.type, marketplaceEntry2.author, (List) marketplaceEntry2.permissions, (List) marketplaceEntry2.commands, z, z2, pluginEvent, pluginSource, str3));
        }
        return arrayList2;
    }
}
