/*
 * Works as the replacement function for regex- or line-based text rewriting. Each call inspects
 * one match or line, adds any attachment it recognises to the shared list, and returns the text to
 * keep in its place. The mode fixed at construction decides how the argument is read: modes 0 and
 * 1 expect a MatchResult, and any other mode expects a String line. A recognised item is replaced
 * by an empty string, so the caller ends up with the cleaned text and the attachments in the order
 * they were seen.
 */
package app.ui.screens

import com.soltevel.kernel.session.AttachmentData
import app.attachment.AttachmentOpener
import java.io.File

/** 附件解析内部辅助：收集匹配结果并返回清理后的文本。 */
internal class AttachmentCollector(
    private val attachments: ArrayList<AttachmentData>,
    private val mode: Int,
) : (Any?) -> CharSequence {
    override fun invoke(it: Any?): CharSequence {
        when (mode) {
            0 -> {
                val match = it as MatchResult
                val path = match.groupValues[1].trim()
                // Inside the lambda, `it` is the lambda's own path parameter, not the MatchResult,
                // and the type is detected from that path alone. A null from toAttachmentData
                // leaves the match text as it was.
                val att = AttachmentParser.toAttachmentData(path) { AttachmentOpener.detectType(null, it) }
                return if (att != null) {
                    attachments.add(att)
                    ""
                } else match.value
            }

            1 -> {
                val match = it as MatchResult
                val label = match.groupValues[1].trim()
                val rawPath = match.groupValues[2].trim()
                val path = rawPath.removePrefix("file://")
                // "Report.PDF" gives "pdf", and a path with no dot gives "", which is then handed
                // to getMimeType.
                val ext = path.substringAfterLast('.', "").lowercase()
                val type = AttachmentOpener.detectType(null, path)
                // http and https targets skip the filesystem check. Any other target must name an
                // existing regular file.
                val fileExists = (path.startsWith("http://") || path.startsWith("https://")) || File(path).isFile
                // Every condition must hold, otherwise the whole match is kept. For example, a
                // label identical to the path, or a 61-character label, leaves the link in the
                // text.
                return if (type in setOf("image", "audio", "video", "document") &&
                    !path.startsWith("data:") && !path.startsWith("javascript:") &&
                    fileExists && label != path && !label.isBlank() && label.length <= 60
                ) {
                    val mime = AttachmentParser.getMimeType(ext)
                    attachments.add(AttachmentData(type, path, mime, label))
                    ""
                } else match.value
            }

            else -> {
                val line = it as String
                val mdMatch = AttachmentParser.savedFilePattern.find(line)
                // The first non-blank of groups 1 to 3 wins. With no pattern match, the line
                // itself counts as a path only if, after one trailing "。" or "." is dropped, it is
                // non-empty, has no space and contains '/': "/sdcard/a.png." becomes
                // "/sdcard/a.png".
                val path = mdMatch?.let { mm ->
                    mm.groupValues[1].ifBlank { mm.groupValues[2] }.ifBlank { mm.groupValues[3] }.trim()
                } ?: line.trim().removeSuffix("。").removeSuffix(".").trim().takeIf { t ->
                    t.isNotEmpty() && !t.contains(' ') && (t.contains('/'))
                }
                return if (path != null) {
                    val att = AttachmentParser.toAttachmentData(path) { AttachmentOpener.detectType(null, it) }
                    if (att != null) {
                        attachments.add(att)
                        ""
                    } else {
                        line
                    }
                } else {
                    line
                }
            }
        }
    }
}
