/*
 * Holds a finished command's captured output, exit code and run time, and renders them as a text
 * summary under a success or failure header.
 */
package app.root

data class ExecResult(
    val stdout: String,
    val stderr: String,
    val exitCode: Int,
    val elapsedMs: Long
) {
    val format: String
        get() {
            val sb = StringBuilder()
            if (this.exitCode == 0) {
                sb.append("✅ 执行成功 (${this.elapsedMs}ms, exit=${this.exitCode})")
            } else {
                sb.append("❌ 执行失败 (${this.elapsedMs}ms, exit=${this.exitCode})")
            }
            sb.append('\n')
            if (!this.stdout.isBlank()) {
                sb.append("--- stdout ---\n")
                sb.append(this.stdout.take(4000))
                sb.append('\n')
                // A 5000-character stdout shows its first 4000 characters, then a note giving
                // 5000.
                if (this.stdout.length > 4000) {
                    sb.append("... (截断, 共 ${this.stdout.length} 字符)").append('\n')
                }
            }
            if (!this.stderr.isBlank()) {
                sb.append("--- stderr ---\n")
                // stderr is cut at 1000 characters with no truncation note.
                sb.append(this.stderr.take(1000))
                sb.append('\n')
            }
            return sb.toString()
        }
}
