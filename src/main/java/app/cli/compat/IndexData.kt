/*
 * Wraps the list of index entries, serialized through IndexDataSerializer, which reads element
 * serializer zero from the companion array.
 */
package app.cli.compat

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = IndexDataSerializer::class)
data class IndexData(val tasks: List<IndexEntry>) {
    companion object { val serializers = arrayOf<KSerializer<List<IndexEntry>>>( ListSerializer(IndexEntrySerializer) ) }
}
