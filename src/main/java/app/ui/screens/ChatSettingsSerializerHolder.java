/*
 * Exposes FrameworkContactFileSerializer's singleton as this type's kotlinx serializer.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class ChatSettingsSerializerHolder {
    public final KSerializer serializer() {
        return FrameworkContactFileSerializer.INSTANCE;
    }
}
