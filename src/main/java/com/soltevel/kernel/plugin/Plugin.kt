/*
 * Declares the hooks a plugin implements for install with a kernel context, upgrade from a version
 * string, and uninstall, each returning a Result, plus its named commands and UI buttons.
 */
package com.soltevel.kernel.plugin

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import java.io.IOException

/**
 * Lifecycle interface that plugin classes implement.
 */
interface Plugin {
    val metadata: PluginMetadata
    suspend fun onInstall(ctx: PluginContext): Result<Unit>
    suspend fun onUpgrade(fromVersion: String): Result<Unit>
    @Throws(IOException::class)
    suspend fun onUninstall(): Result<Unit>
    val commands: Map<String, suspend (List<String>, ExecutionContext) -> ExecutionResult>
    val uiButtons: List<PluginUiButton>
}
