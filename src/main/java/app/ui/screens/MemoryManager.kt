package app.ui.screens

import com.soltevel.kernel.DataPaths
import java.io.File

/** What is kept from a session's exchanges: one line each in `sessions/<id>.memory.md`. */
object MemoryManager {
    fun appendObservation(sessionId: String, text: String) {
        val file = File(File(DataPaths.BASE, "sessions"), "$sessionId.memory.md")
        file.parentFile?.mkdirs()
        file.appendText("- ${text.trim().replace("\n", " ")}\n")
    }
}
