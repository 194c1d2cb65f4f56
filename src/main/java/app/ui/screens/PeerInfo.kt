package app.ui.screens

import kotlinx.serialization.json.Json

/** A framework peer as the framework list shows it: a trusted contact, a discovered peer, or both merged by name. */
data class PeerInfo(
    val name: String,
    val address: String,
    val isOnline: Boolean,
    val isTrusted: Boolean,
    val agents: List<String>,
    val version: String = "",
    val frameworkName: String = "",
    val remark: String = "",
    val frameworkType: String = "soltevel",
)

/** The JSON format of the trusted ACP contact files. */
val ACPJson = Json { ignoreUnknownKeys = true; encodeDefaults = true }
