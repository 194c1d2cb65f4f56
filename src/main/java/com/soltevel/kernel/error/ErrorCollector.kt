/*
 * Records a caught error twice: a one-line message in the kernel log, then a timestamped stack
 * trace appended to errors.log. Failures in the file step are swallowed, so that step never throws
 * out of report.
 */
package com.soltevel.kernel.error

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.KernelLog
import java.io.File

/** Where caught errors go: the kernel log and `DataPaths.BASE/errors.log` (kept under 256 K chars). */
object ErrorCollector {
    private const val MAX_CHARS = 256_000

    fun report(error: Throwable, where: String) {
        KernelLog.e("ErrorCollector", "$where: ${error.javaClass.simpleName}: ${error.message}")
        try {
            val file = File(DataPaths.BASE, "errors.log")
            synchronized(this) {
                file.parentFile?.mkdirs()
                // Each stack trace is cut to its first 2,000 characters.
                val entry = "${System.currentTimeMillis()} [$where] ${error.stackTraceToString().take(2_000)}\n"
                file.appendText(entry)
                // Once the file passes the limit it is rewritten with its last 128,000 characters,
                // so the kept text can start in the middle of an entry.
                if (file.length() > MAX_CHARS) file.writeText(file.readText().takeLast(MAX_CHARS / 2))
            }
        } catch (_: Exception) {
        }
    }
}
