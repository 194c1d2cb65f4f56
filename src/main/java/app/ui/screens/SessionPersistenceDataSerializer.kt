/*
 * Reads and writes SessionPersistenceData as a structure of three elements, sessionId,
 * engineSessionId and messages, each added to the descriptor as optional. The deserialize method
 * accepts these elements in any order and passes the data class constructor a bitmask of the ones
 * it saw. The serialize method leaves out an element that holds the empty string or an empty list,
 * unless the format asks for defaults. Both string fields use the built-in String serializer, and
 * messages uses the serializer at index 2 of SessionPersistenceData.serializers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import app.exception.UnknownFieldIndexException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SessionPersistenceDataSerializer : GeneratedSerializer<SessionPersistenceData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.soltevel.shell.ui.screens.SessionPersistenceData", this, 3).apply {
            addElement("sessionId", true)
            addElement("engineSessionId", true)
            addElement("messages", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            SessionPersistenceData.serializers[2],
        )
    }

    override fun deserialize(decoder: Decoder): SessionPersistenceData {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        val serializers = SessionPersistenceData.serializers
        var sessionId: String? = null
        var engineSessionId: String? = null
        var list: List<*>? = null
        // seen gets bit 1 for sessionId, 2 for engineSessionId and 4 for messages. Example: input
        // that has only sessionId and messages gives 1 or 4 = 5, and engineSessionId is passed as
        // null.
        var seen = 0
        var reading = true
        while (reading) {
            // An index of -1 ends the loop. A repeated index overwrites the earlier value, and for
            // messages the list read so far is passed in as the old value. Any index above 2
            // throws UnknownFieldIndexException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    sessionId = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    engineSessionId = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    val messagesSerializer = serializers[2]
                    list = input.decodeSerializableElement(descriptor, 2, messagesSerializer, list) as List<*>?
                    seen = seen or 4
                }
                else -> throw UnknownFieldIndexException(index)
            }
        }
        // endStructure runs only after the loop has seen -1, and before the object is built.
        input.endStructure(descriptor)
        return SessionPersistenceData(
            seen0 = seen,
            sessionId = sessionId,
            engineSessionId = engineSessionId,
            messages = list as List<MessageData>?,
        )
    }

    override fun serialize(encoder: Encoder, value: SessionPersistenceData) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // Each element is written when the format requests defaults or when the value differs from
        // the empty default. Example: a sessionId of "" with shouldEncodeElementDefault false is
        // skipped, so a later read leaves bit 1 of seen unset.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.sessionId != "") {
            output.encodeStringElement(descriptor, 0, value.sessionId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.engineSessionId != "") {
            output.encodeStringElement(descriptor, 1, value.engineSessionId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.messages != emptyList<Any?>()) {
            val kSerializer = SessionPersistenceData.serializers[2]
            output.encodeSerializableElement(descriptor, 2, kSerializer as KSerializer<Any?>, value.messages)
        }
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return super.typeParametersSerializers()
    }
}
