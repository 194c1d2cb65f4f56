/*
 * Restart callback that reruns ProviderModelPanel.providerModelPanel with every argument captured
 * from the earlier call, so the composer can redraw the panel on its own. It keeps the text,
 * callbacks, lists, strings, count, flag, view model, plugin registry and dismiss action, plus the
 * changed flags split across two ints.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import app.strings.StringResources;

public final /* synthetic */ class ProviderModelPanelRecomposer implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ String text;
    public final /* synthetic */ kotlin.jvm.functions.Function1 onTextChange;
    public final /* synthetic */ FocusRequester focusRequester;
    public final /* synthetic */ ChatViewModel viewModel;
    public final /* synthetic */ PluginRegistry pluginRegistry;
    public final /* synthetic */ kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Both masks come from the original call and are never changed here.
     */
    public final /* synthetic */ int changed;
    public final /* synthetic */ int changed1;
    public final /* synthetic */ List entries;
    public final /* synthetic */ kotlin.jvm.functions.Function1 onEntriesChange;
    public final /* synthetic */ List items;
    public final /* synthetic */ kotlin.jvm.functions.Function1 onItemsChange;
    public final /* synthetic */ kotlin.jvm.functions.Function0 onSend;
    public final /* synthetic */ StringResources strings;
    public final /* synthetic */ int count;
    public final /* synthetic */ boolean enabled;

    /**
     * The parameter order follows the argument order of providerModelPanel, not the order in which
     * the fields are declared. When an argument is added, keep the constructor and the call in
     * step.
     */
    public /* synthetic */ ProviderModelPanelRecomposer(String text, kotlin.jvm.functions.Function1 onTextChange, FocusRequester focusRequester, List entries, kotlin.jvm.functions.Function1 onEntriesChange, List items, kotlin.jvm.functions.Function1 onItemsChange, kotlin.jvm.functions.Function0 onSend, StringResources strings, int count, boolean enabled, ChatViewModel viewModel, PluginRegistry pluginRegistry, kotlin.jvm.functions.Function0 onDismiss, int changed, int changed1) {
        this.text = text;
        this.onTextChange = onTextChange;
        this.focusRequester = focusRequester;
        this.entries = entries;
        this.onEntriesChange = onEntriesChange;
        this.items = items;
        this.onItemsChange = onItemsChange;
        this.onSend = onSend;
        this.strings = strings;
        this.count = count;
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.pluginRegistry = pluginRegistry;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the first mask gets its lowest bit set; the second goes through updateChangedFlags
        // as it is. Both are passed after the composer, first mask first.
        ProviderModelPanel.providerModelPanel(this.text, this.onTextChange, this.focusRequester, this.entries, this.onEntriesChange, this.items, this.onItemsChange, this.onSend, this.strings, this.count, this.enabled, this.viewModel, this.pluginRegistry, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return kotlin.Unit.INSTANCE;
    }
}
