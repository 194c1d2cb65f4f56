/*
 * Reads, writes and clears the Android system clipboard. Every command goes through withClipboard,
 * which gets the ClipboardManager from the app context held in GallaViaPlugin's companion. When
 * that context or the service is missing, the command fails with ERR_INTERNAL, so no command works
 * before the context has been set.
 */
package com.soltevel.plugin.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import com.soltevel.plugin.gallavia.GallaViaPlugin

/** The system clipboard: `copy <text>`, `paste`, `clear`. */
class ClipboardPlugin : BuiltinPlugin(PluginMetadata(ID, "剪贴板", "1.0.0", description = "系统剪贴板读写", commands = listOf("copy", "paste", "clear"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "copy" to ::copy,
        "paste" to ::paste,
        "clear" to ::clear,
    )

    suspend fun copy(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // The arguments are joined back with single spaces, so `copy a b` copies "a b". No
        // arguments give an empty string, which leads to the usage failure.
        val text = args.joinToString(" ")
        if (text.isEmpty()) return ExecutionResult.fail("Usage: clipboard.copy <text>", "ERR_INVALID_INPUT")
        // The reported count is String.length in UTF-16 units, so a character outside the Basic
        // Multilingual Plane counts as two.
        return withClipboard { it.setPrimaryClip(ClipData.newPlainText("soltevel", text)); ExecutionResult.ok("已复制 ${text.length} 个字符") }
    }

    suspend fun paste(args: List<String>, ctx: ExecutionContext): ExecutionResult = withClipboard { cm ->
        val clip = cm.primaryClip
        // Only the clip's first item is read. coerceToText turns a non-text item into text with
        // the app context. A missing clip, no items or empty text all count as success with the
        // "empty" message, not as a failure.
        val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).coerceToText(GallaViaPlugin.appContext)?.toString() else null
        if (text.isNullOrEmpty()) ExecutionResult.ok("剪贴板为空") else ExecutionResult.ok(text)
    }

    suspend fun clear(args: List<String>, ctx: ExecutionContext): ExecutionResult = withClipboard { cm ->
        if (Build.VERSION.SDK_INT >= 28) cm.clearPrimaryClip() else cm.setPrimaryClip(ClipData.newPlainText("", ""))
        ExecutionResult.ok("剪贴板已清空")
    }

    private fun withClipboard(block: (ClipboardManager) -> ExecutionResult): ExecutionResult {
        val context = GallaViaPlugin.appContext ?: return ExecutionResult.fail("应用未就绪，无法访问剪贴板", "ERR_INTERNAL")
        val cm = context.getSystemService(ClipboardManager::class.java) ?: return ExecutionResult.fail("剪贴板不可用", "ERR_INTERNAL")
        return block(cm)
    }

    companion object {
        const val ID = "clipboard"
    }
}
