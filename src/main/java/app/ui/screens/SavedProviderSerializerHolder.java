/*
 * Exposes SavedProviderJsonSerializer's singleton as this type's kotlinx serializer.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class SavedProviderSerializerHolder {
    public final KSerializer serializer() {
        return SavedProviderJsonSerializer.INSTANCE;
    }
}
