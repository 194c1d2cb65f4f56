/*
 * Exposes TwinPairFileSerializer's singleton as this type's kotlinx serializer.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class ChatMessageSerializerHolder {
    public final KSerializer serializer() {
        return TwinPairFileSerializer.INSTANCE;
    }
}
