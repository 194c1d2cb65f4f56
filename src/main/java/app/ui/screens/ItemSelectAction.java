/*
 * A click action that selects a model by name. It stores the model's name through
 * SettingsViewModel.setModel. When a callback is present, it also hands the callback a copy of the
 * saved provider with that name in the fourth field, keeping the preset, API key, endpoint and
 * balance. Both kind values run the same steps.
 */
package app.ui.screens;

public final class ItemSelectAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SavedProvider mapper;
    public final kotlin.jvm.functions.Function1 onRegistryChange;
    public final ModelInfo registryModel;
    public final SettingsViewModel providerStore;

    public ItemSelectAction(SettingsViewModel settingsViewModel, ModelInfo registryModel, kotlin.jvm.functions.Function1 valueCallback, SavedProvider mapper, int kind) {
        this.kind = kind;
        this.providerStore = settingsViewModel;
        this.registryModel = registryModel;
        this.onRegistryChange = valueCallback;
        this.mapper = mapper;
    }

    @Override
    public final Object invoke() {
        // kind only picks a branch, and both branches do the same work, so any int gives the same
        // result.
        switch (this.kind) {
            case 0: {
                String id = this.registryModel.getName();
                this.providerStore.setModel(id);
                kotlin.jvm.functions.Function1 valueCallback = this.onRegistryChange;
                // A null callback is allowed; the model is still saved in the view model.
                if (valueCallback != null) {
                    // The callback gets a new provider object built by copy, and mapper itself is
                    // passed through unchanged.
                    valueCallback.invoke(this.mapper.copy(this.mapper.getPreset(), this.mapper.getApiKey(), this.mapper.getEndpoint(), id, this.mapper.getBalance()));
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String value = this.registryModel.getName();
                this.providerStore.setModel(value);
                kotlin.jvm.functions.Function1 valueCallback2 = this.onRegistryChange;
                if (valueCallback2 != null) {
                    valueCallback2.invoke(this.mapper.copy(this.mapper.getPreset(), this.mapper.getApiKey(), this.mapper.getEndpoint(), value, this.mapper.getBalance()));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
