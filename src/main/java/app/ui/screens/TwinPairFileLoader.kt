/*
 * Lists the agent inbox's twin_pair_*.json files sorted by path, returning an empty list when the
 * folder is missing or cannot be listed.
 */
package app.ui.screens

import com.soltevel.kernel.DataPaths
import kotlin.collections.sorted
import java.io.File

object TwinPairFileLoader {
    fun load(): List<File> {
        val dir = File(DataPaths.AGENT_INBOX)
        return if (dir.exists()) {
            dir.listFiles()?.filter {
                it.name.startsWith("twin_pair_", false) && it.name.endsWith(".json")
            }?.sorted() ?: emptyList()
        } else {
            emptyList()
        }
    }
}
