/*
 * Pulls file attachments out of message text: extractAttachments rewrites the text in three
 * ordered passes that all add to one list, and toAttachmentData accepts a path or URL only after
 * scheme, existence and kind checks, typing it by its extension.
 */
package app.ui.screens

import com.soltevel.kernel.session.AttachmentData
import java.io.File

object AttachmentParser {

    /**
     * Group 1 is a label of 1 to 80 characters without ']'; group 2 is a target of 1 to 500
     * characters without ')'.
     */
    val markdownLinkPattern = Regex("""\[([^\]]{1,80})]\(([^)]{1,500})\)""")
    /**
     * Matches a case-insensitive lead-in phrase, an optional ASCII or full-width colon, then a
     * double-quoted, single-quoted or bare path with one of the listed extensions (groups 1 to 3);
     * only end punctuation and whitespace may follow before the end of input.
     */
    val savedFilePattern = Regex(
        """(?i)(?:saved to|已保存到|文件在|文件位于|文件已保存到|文件已生成|输出到|保存在|生成于|文件为)[:：]?\s*(?:"([^"]+\.(?:png|jpe?g|gif|webp|mp3|m4a|wav|ogg|mp4|mov|webm|pdf|docx?|xlsx?|zip|txt|md))"|'([^']+\.(?:png|jpe?g|gif|webp|mp3|m4a|wav|ogg|mp4|mov|webm|pdf|docx?|xlsx?|zip|txt|md))'|(\S+\.(?:png|jpe?g|gif|webp|mp3|m4a|wav|ogg|mp4|mov|webm|pdf|docx?|xlsx?|zip|txt|md)))[。.!！？?]?\s*$"""
    )

    fun extractAttachments(content: String): Pair<String, List<AttachmentData>> {
        val attachments = arrayListOf<AttachmentData>()
        var s = ContentPatterns.attachmentPattern.replace(content, AttachmentCollector(attachments, 0))
        s = markdownLinkPattern.replace(s, AttachmentCollector(attachments, 1))
        // The last pass works line by line, so it sees text already rewritten by the two regex
        // passes.
        s = s.lines().joinToString("\n", transform = AttachmentCollector(attachments, 2))
        return Pair(s, attachments)
    }

    fun getMimeType(s: String): String {
        val lower = s
        return when (lower) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "mp3" -> "audio/mpeg"
            "wav" -> "audio/wav"
            "m4a" -> "audio/mp4"
            "ogg" -> "audio/ogg"
            "mp4" -> "video/mp4"
            "mov" -> "video/quicktime"
            "webm" -> "video/webm"
            "pdf" -> "application/pdf"
            "doc" -> "application/msword"
            "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "xls" -> "application/vnd.ms-excel"
            "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "zip" -> "application/zip"
            "txt" -> "text/plain"
            "md" -> "text/markdown"
            else -> "application/octet-stream"
        }
    }

    fun toAttachmentData(path: String, kindOf: (String) -> String): AttachmentData? {
        val cleaned = path.trim().removePrefix("file://")
        // Blank input and data: or javascript: targets are dropped, while remote http(s) URLs skip
        // the file check below.
        if (cleaned.startsWith("data:") || cleaned.startsWith("javascript:") || cleaned.isBlank()) return null
        val isRemote = cleaned.startsWith("http://") || cleaned.startsWith("https://")

        if (!isRemote) {
            val f = File(cleaned)
            if (!f.exists() || !f.isFile) return null
        }

        val kind = kindOf(cleaned)
        if (kind !in listOf("image", "audio", "video", "document")) return null

        val name = cleaned.substringAfterLast('/', cleaned)
        val ext  = cleaned.substringAfterLast('.', "").lowercase()
        val mimeType = getMimeType(ext)

        val size = if (isRemote) 0L else File(cleaned).length()
        return AttachmentData(
            type = kind,
            path = cleaned,
            mimeType = mimeType,
            name = name,
            size = size
        )
    }
}
