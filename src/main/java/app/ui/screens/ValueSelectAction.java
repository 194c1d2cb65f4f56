package app.ui.screens;

/**
 * Click action that selects the model id given at construction, not one read from a registry
 * entry.
 */
public final class ValueSelectAction implements J1.a_2 {
    public final int kind;
    public final String $endpoint;
    public final SavedProvider $entries;
    public final J1.c_2 $onDismissSidebar;
    public final SettingsViewModel providerStore;

    public ValueSelectAction(SettingsViewModel settingsViewModel, String str, J1.c_2 valueCallback, SavedProvider savedProvider, int i) {
        this.kind = i;
        this.providerStore = settingsViewModel;
        this.$endpoint = str;
        this.$onDismissSidebar = valueCallback;
        this.$entries = savedProvider;
    }

    @Override
    public final Object invoke() {
        // Both kinds run the same steps.
        switch (this.kind) {
            case 0: {
                String value = this.$endpoint;
                this.providerStore.setModel(value);
                J1.c_2 valueCallback = this.$onDismissSidebar;
                // A null callback only skips the notification; the store has already been updated.
                if (valueCallback != null) {
                    valueCallback.invoke(SavedProvider.copy(this.$entries, value));
                }
                return v1.z_2.a;
            }
            default: {
                String id = this.$endpoint;
                this.providerStore.setModel(id);
                J1.c_2 valueCallback2 = this.$onDismissSidebar;
                if (valueCallback2 != null) {
                    valueCallback2.invoke(SavedProvider.copy(this.$entries, id));
                }
                return v1.z_2.a;
            }
        }
    }
}
