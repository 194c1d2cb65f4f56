package agent

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

/** File helpers of the evolution records. */
object ActionLambda {
    /** [name] as one safe path segment: characters other than letters, digits, '.', '_' and '-' become '_'. */
    fun safeFileName(name: String): String =
        name.replace(Regex("[^\\p{L}\\p{N}._-]"), "_").trim('.').ifBlank { "default" }

    /** Replaces [file]'s content with [text] whole: written to a temp file, then moved over it. */
    fun writeFile(file: File, text: String) {
        file.parentFile?.mkdirs()
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(text)
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
