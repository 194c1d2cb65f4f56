/*
 * Returns the shared SessionRecordSerializer.INSTANCE as a KSerializer on each call.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder2 {
    public final KSerializer serializer() {
        return SessionRecordSerializer.INSTANCE;
    }
}
