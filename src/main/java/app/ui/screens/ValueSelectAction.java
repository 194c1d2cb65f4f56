/*
 * A click action that sets a fixed string as the model. It stores $endpoint through
 * SettingsViewModel.setModel. When a callback is given, it also passes the callback a copy of the
 * saved provider with that string in the fourth field, carrying over the preset, API key, endpoint
 * and balance. kind selects between two identical branches.
 */
package app.ui.screens;

public final class ValueSelectAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final String $endpoint;
    public final SavedProvider $entries;
    public final kotlin.jvm.functions.Function1 $onDismissSidebar;
    public final SettingsViewModel providerStore;

    public ValueSelectAction(SettingsViewModel settingsViewModel, String str, kotlin.jvm.functions.Function1 valueCallback, SavedProvider savedProvider, int i) {
        this.kind = i;
        this.providerStore = settingsViewModel;
        // This string is written as the model value; the copy keeps the provider's own endpoint
        // from getEndpoint.
        this.$endpoint = str;
        this.$onDismissSidebar = valueCallback;
        this.$entries = savedProvider;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so the kind value does not change the result.
        switch (this.kind) {
            case 0: {
                String value = this.$endpoint;
                this.providerStore.setModel(value);
                kotlin.jvm.functions.Function1 valueCallback = this.$onDismissSidebar;
                // A null callback is allowed; the view model is updated either way.
                if (valueCallback != null) {
                    valueCallback.invoke(this.$entries.copy(this.$entries.getPreset(), this.$entries.getApiKey(), this.$entries.getEndpoint(), value, this.$entries.getBalance()));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String id = this.$endpoint;
                this.providerStore.setModel(id);
                kotlin.jvm.functions.Function1 valueCallback2 = this.$onDismissSidebar;
                if (valueCallback2 != null) {
                    valueCallback2.invoke(this.$entries.copy(this.$entries.getPreset(), this.$entries.getApiKey(), this.$entries.getEndpoint(), id, this.$entries.getBalance()));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
