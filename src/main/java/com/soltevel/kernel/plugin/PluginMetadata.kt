package com.soltevel.kernel.plugin

import app.download.CommandKeywords
import app.download.Version
import app.work.ComparisonUtils

// ======================== Data Classes ========================

/** Metadata describing a plugin. */
data class PluginMetadata(
    val id: String,
    val name: String,
    val version: String,
    val type: PluginType = PluginType.NATIVE,
    val author: String = "",
    val description: String = "",
    val permissions: List<String> = emptyList(),
    val minCoreVersion: String = "0.1.0",
    val maxCoreVersion: String = "99.99.99",
    val dependencies: List<String> = emptyList(),
    val commands: List<String> = emptyList(),
    val ports: List<Int> = emptyList(),
    val downloadUrl: String = "",
    val checksum: String = "",
    val sizeBytes: Long = 0,
    val commandKeywords: Map<String, CommandKeywords> = emptyMap(),
    val icon: String = ""
) {
    /** Parse version as semver-compatible */
    val semver: Version get() = ComparisonUtils.parseVersion(version)
}
