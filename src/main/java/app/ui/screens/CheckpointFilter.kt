package app.ui.screens

import java.io.File
import java.io.FileFilter

/**
 * kind 3: the checkpoint files of the session whose id is [key] (their names start with it);
 * kind 4: the folders named like one of the skill files in [key] (a skill's resource folder).
 */
class CheckpointFilter(private val key: Any, private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = when (kind) {
        3 -> file.isFile && file.name.startsWith(key as String)
        else -> file.isDirectory && file.name in (key as Set<*>)
    }
}
