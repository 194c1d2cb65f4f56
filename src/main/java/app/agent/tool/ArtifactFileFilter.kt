/*
 * Decides whether a file is accepted by picking one rule from an integer kind fixed at
 * construction. Most kinds first require a regular file, so directories fail, and then test the
 * name or extension. Kinds 2, 3 and 15 and the fallback hand the decision to outside helpers. Any
 * kind not listed, including negative ones, takes the last branch.
 */
package app.agent.tool

import com.soltevel.plugin.skill.SkillPlugin
import org.apache.xmlbeans.impl.tool.CodeGenUtil
import org.apache.xmlbeans.impl.tool.XsbDumper
import java.io.File
import java.io.FileFilter

class ArtifactFileFilter(val kind: Int) : FileFilter {
    override fun accept(pathname: File): Boolean {
        return when (kind) {
            0 -> pathname.isFile && pathname.extension == "json" && !pathname.name.endsWith(".tmp")
            1 -> pathname.isFile && pathname.extension == "json" && !pathname.name.endsWith(".tmp")
            // Kinds 2 and 3 leave every check to SkillPlugin, even whether the path is a file.
            2 -> SkillPlugin.acceptsSkillFile(pathname)
            3 -> SkillPlugin.acceptsSkillEntry(pathname)
            // Only names that both start with "soltevel-shell-" and end with ".apk" match.
            4 -> pathname.isFile && pathname.name.startsWith("soltevel-shell-") && pathname.name.endsWith(".apk")
            5 -> pathname.isFile && pathname.name.startsWith("soltevel-shell-") && pathname.name.endsWith(".apk")
            6 -> pathname.isFile && pathname.name.startsWith("browser_return_") && pathname.name.endsWith(".md")
            // Accepts any file, whatever its extension, unless its name ends in .tmp.
            7 -> pathname.isFile && !pathname.name.endsWith(".tmp")
            8 -> pathname.isFile && pathname.extension == "md"
            9 -> pathname.isFile && pathname.extension == "md"
            // Kind 10 is the reverse of its neighbours: notes.md is rejected, while notes.txt or a
            // file with no extension passes.
            10 -> pathname.isFile && pathname.extension != "md"
            11 -> pathname.isFile && pathname.extension == "md"
            12 -> pathname.isFile && pathname.extension == "md"
            13 -> pathname.isFile && pathname.extension == "md"
            14 -> pathname.isFile && !pathname.name.endsWith(".tmp")
            15 -> CodeGenUtil.c(pathname)
            else -> XsbDumper.a(pathname)
        }
    }
}
