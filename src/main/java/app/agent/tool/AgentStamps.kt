package app.agent.tool

import com.soltevel.kernel.DataPaths
import java.io.File

/** Change stamps of the agents' folders, by which a changed document is noticed. */
object AgentStamps {
    /** The newest modification time of the files in [agent]'s folder (its documents, memory, skills); 0 when it has none. */
    fun getStamp(agent: String): Long =
        File(DataPaths.AGENTS, agent).walkTopDown().filter { it.isFile }.maxOfOrNull { it.lastModified() } ?: 0L
}
