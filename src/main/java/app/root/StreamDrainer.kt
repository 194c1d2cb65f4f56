/*
 * Reads one process stream to its end as UTF-8 text into a shared holder, letting a caller run one
 * instance per stream on its own thread and collect both outputs.
 */
package app.root

import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref

class StreamDrainer(
    private val process: Ref.ObjectRef<Process?>,
    private val result: Ref.ObjectRef<String>,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 reads stdout; every other value reads stderr.
        when (this.mode) {
            0 -> {
                // stdout drainer
                try {
                    val proc = this.process.element
                    // A null process returns at once, leaving the result holder unchanged; a read
                    // failure does the same.
                    val streamY = proc?.inputStream ?: return
                    BufferedReader(InputStreamReader(streamY, Charsets.UTF_8), 8192).use { reader ->
                        this.result.element = reader.readText()
                    }
                } catch (e: Exception) { return }
            }
            else -> {
                // stderr drainer
                try {
                    val proc = this.process.element
                    val streamY = proc?.errorStream ?: return
                    BufferedReader(InputStreamReader(streamY, Charsets.UTF_8), 8192).use { reader ->
                        this.result.element = reader.readText()
                    }
                } catch (e: Exception) { return }
            }
        }
    }
}
