/*
 * Builds a text report on the output directory, returned as a successful result. It creates the
 * directory if missing, checks writability, totals sizes recursively, lists entries with
 * directories first, and ends with usage hints for writing files there.
 */
package com.soltevel.kernel.agent

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import java.io.File

class AgentOutputCommands {

    internal suspend fun output(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        // The result of mkdirs is ignored; if creation fails, listFiles yields null, which becomes
        // an empty list.
        val outputDir = File(DataPaths.OUTPUT)
        // 确保存在
        if (!outputDir.exists()) outputDir.mkdirs()

        // Directories first
        val files = outputDir.listFiles()
            ?.sortedBy { !it.isDirectory } ?: emptyList()

        val sb = StringBuilder()
        sb.appendLine("📂 输出目录: ${DataPaths.OUTPUT}")

        // 可写性诊断
        val writable = outputDir.canWrite()
        if (!writable) {
            sb.appendLine("   状态: ⚠️ 不可写")
            // Only paths under that public storage root get the extra hint about the
            // all-files-access permission.
            if (DataPaths.OUTPUT.contains("/storage/emulated/0/MengPaw")) {
                sb.appendLine("   └ 公共目录需「所有文件访问」权限: 设置 → 应用 → SolteVel → 权限 → 所有文件访问 → 允许")
            }
        } else {
            sb.appendLine("   状态: 可写")
        }

        // 总大小
        val totalSize = files.sumOf { if (it.isDirectory) dirSize(it) else it.length() }
        // A zero total, for example a directory holding only empty subdirectories, prints no size
        // line.
        if (totalSize > 0) sb.appendLine("   总大小: ${formatSize(totalSize)}")
        sb.appendLine()

        // This branch covers both an empty directory and a failed listing.
        if (files.isEmpty()) {
            sb.appendLine("(空)")
        } else {
            for (f in files) {
                val icon = if (f.isDirectory) "📁" else "📄"
                val size = if (f.isFile) " ${formatSize(f.length())}" else ""
                sb.appendLine("  $icon ${f.name}$size")
            }
            sb.appendLine()
            sb.appendLine("${files.size} 个项目")
        }

        // 快速参考
        sb.appendLine()
        sb.appendLine("写文件: echo '<内容>' > ${DataPaths.OUTPUT}/<文件名>")
        sb.appendLine("示例: echo '<html内容>' > ${DataPaths.OUTPUT}/report.html")
        sb.appendLine("写后必须 cat 读回验证内容一致，再交付链接。")

        return ExecutionResult.ok(sb.toString())
    }

}

// ── File utilities ──

fun dirSize(dir: File): Long {
    // Sums file lengths depth-first; a subdirectory whose listing returns null adds 0.
    if (!dir.exists()) return 0L
    var size = 0L
    dir.listFiles()?.forEach {
        size += if (it.isDirectory) dirSize(it) else it.length()
    }
    return size
}

/**
 * KB uses integer division, so 1536 gives "1KB", while 1572864 gives "1.5MB"; the decimal
 * separator follows the default locale.
 */
fun formatSize(bytes: Long): String = when {
    bytes < 1024 -> "${bytes}B"
    bytes < 1024 * 1024 -> "${bytes / 1024}KB"
    else -> "${"%.1f".format(bytes / (1024.0 * 1024.0))}MB"
}
