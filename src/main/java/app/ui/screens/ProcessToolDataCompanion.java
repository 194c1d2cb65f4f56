/*
 * Companion accessor that returns the ProcessToolDataSerializer singleton for
 * kotlinx.serialization.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class ProcessToolDataCompanion {
    public final KSerializer serializer() {
        return ProcessToolDataSerializer.INSTANCE;
    }
}
