/*
 * Companion accessor that returns the TraceDataSerializer singleton for kotlinx.serialization.
 */
package app.ui.screens;

import kotlinx.serialization.KSerializer;

public final class TraceDataCompanion {
    public final KSerializer serializer() {
        return TraceDataSerializer.INSTANCE;
    }
}
