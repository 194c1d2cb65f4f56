/*
 * Hands out the single serializer instance for session persistence data.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
    public final KSerializer serializer() {
        return SessionPersistenceDataSerializer.INSTANCE;
    }
}
