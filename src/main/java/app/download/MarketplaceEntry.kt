/*
 * Describes one plugin in the marketplace catalogue and decides whether it can be installed. Only
 * entries whose status is not exactly deprecated and whose download URL contains non-whitespace
 * text qualify.
 */
package app.download

import com.soltevel.kernel.plugin.PluginType

data class MarketplaceEntry(
    val id: String,
    val name: String,
    val version: String,
    val type: PluginType,
    val author: String,
    val description: String,
    val downloadUrl: String,
    val mirrorUrl: String,
    val checksum: String,
    val sizeBytes: Long,
    val minCoreVersion: String,
    val dependencies: List<String>,
    val permissions: List<String>,
    val commands: List<String>,
    val ports: List<String>,
    val status: String,
    val changelog: String,
) {
    /** Whether this entry can be installed (no deprecation, has download URL). */
    fun isInstallable(): Boolean = status != "deprecated" && !downloadUrl.isBlank()
}
