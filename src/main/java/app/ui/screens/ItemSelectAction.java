package app.ui.screens;

/**
 * Click action that makes registryModel the selected model.
 */
public final class ItemSelectAction implements J1.a_2 {
    public final int kind;
    public final SavedProvider mapper;
    public final J1.c_2 onRegistryChange;
    public final ModelInfo registryModel;
    public final SettingsViewModel providerStore;

    public ItemSelectAction(SettingsViewModel settingsViewModel, ModelInfo registryModel, J1.c_2 valueCallback, SavedProvider mapper, int kind) {
        this.kind = kind;
        this.providerStore = settingsViewModel;
        this.registryModel = registryModel;
        this.onRegistryChange = valueCallback;
        this.mapper = mapper;
    }

    @Override
    public final Object invoke() {
        // Both kinds run the same steps.
        switch (this.kind) {
            case 0: {
                String id = this.registryModel.name;
                // The store is updated before the callback is told.
                this.providerStore.setModel(id);
                J1.c_2 valueCallback = this.onRegistryChange;
                // A null callback only skips the notification; the store is still updated.
                if (valueCallback != null) {
                    valueCallback.invoke(SavedProvider.copy(this.mapper, id));
                }
                return v1.z_2.a;
            }
            default: {
                String value = this.registryModel.name;
                this.providerStore.setModel(value);
                J1.c_2 valueCallback2 = this.onRegistryChange;
                if (valueCallback2 != null) {
                    valueCallback2.invoke(SavedProvider.copy(this.mapper, value));
                }
                return v1.z_2.a;
            }
        }
    }
}
