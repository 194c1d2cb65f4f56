/*
 * Serializable string-to-string map wrapper that defaults to an empty map.
 */
package app.cli.compat

import kotlinx.serialization.Serializable

@Serializable
data class FingerprintIndex(val entries: Map<String, String> = emptyMap())
