/*
 * Returns the shared ProcessStepDataSerializer instance as this type's serializer.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder3 {
    public final KSerializer serializer() {
        return ProcessStepDataSerializer.INSTANCE;
    }
}
