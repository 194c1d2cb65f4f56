/*
 * Runs a marketplace plugin's shell scripts as its commands. load parses the folder's plugin.json
 * into metadata, a command-to-script map and UI buttons, then builds the plugin. The commands map
 * wraps each entry in a lambda that calls run with that script. run starts `sh` in the plugin
 * folder on the IO dispatcher, drains both output streams, waits at most SCRIPT_TIMEOUT_S seconds
 * and turns the exit code into an ExecutionResult.
 */
package com.soltevel.kernel.plugin

import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * A plugin installed from a marketplace package: a folder holding `plugin.json` and the shell
 * scripts its commands run (`"commands": {"name": "script.sh"}`). A command runs
 * `sh <script> <args…>` in the plugin's folder and answers with the script's output.
 */
class ScriptPlugin(
    val dir: File,
    override val metadata: PluginMetadata,
    private val scripts: Map<String, String>,
    override val uiButtons: List<PluginUiButton>
) : Plugin {

    /**
     * The script name is captured per entry, so calling a command always runs the script the
     * manifest mapped to that name.
     */
    override val commands: Map<String, suspend (List<String>, ExecutionContext) -> ExecutionResult> =
        scripts.mapValues { (_, script) -> { args: List<String>, ctx: ExecutionContext -> run(script, args, ctx) } }

    override suspend fun onInstall(ctx: PluginContext): Result<Unit> {
        ctx.log("${metadata.name} v${metadata.version}: ${scripts.keys.joinToString()}")
        return Result.success(Unit)
    }

    override suspend fun onUpgrade(fromVersion: String): Result<Unit> = Result.success(Unit)

    override suspend fun onUninstall(): Result<Unit> = runCatching {
        // deleteRecursively returns false when it cannot remove everything, and runCatching turns
        // the thrown exception into a failed Result. A folder that is already gone counts as
        // success.
        if (dir.exists() && !dir.deleteRecursively()) throw java.io.IOException("Cannot delete ${dir.path}")
    }

    private suspend fun run(script: String, args: List<String>, ctx: ExecutionContext): ExecutionResult = withContext(Dispatchers.IO) {
        val file = File(dir, script)
        // This is checked on every call, so a script removed after loading gives ERR_NOT_FOUND
        // rather than a start error.
        if (!file.isFile) return@withContext ExecutionResult.fail("Script missing: $script", errorCode = "ERR_NOT_FOUND")
        val process = ProcessBuilder(listOf("sh", file.path) + args).directory(dir).apply {
            environment()["PLUGIN_DIR"] = dir.path
            environment()["AGENT_NAME"] = ctx.agentName ?: ""
            environment()["SESSION_ID"] = ctx.sessionId ?: ""
        }.start()
        // Closing stdin gives the script end-of-input at once, so a script that reads stdin does
        // not sit waiting until the timeout.
        process.outputStream.close()
        val out = StringBuilder()
        val err = StringBuilder()
        // Both streams are read on their own threads while the process runs. Reading them one
        // after another, or only after waitFor, could stall a script that fills the other pipe.
        val readers = listOf(process.inputStream to out, process.errorStream to err).map { (stream, sink) ->
            Thread { sink.append(stream.bufferedReader().readText()) }.apply { start() }
        }
        if (!process.waitFor(SCRIPT_TIMEOUT_S, TimeUnit.SECONDS)) {
            process.destroyForcibly()
            return@withContext ExecutionResult.fail("Timed out after ${SCRIPT_TIMEOUT_S}s: $script", errorCode = "ERR_INTERNAL")
        }
        // Joining after the exit makes sure out and err hold all of the output before they are
        // read.
        readers.forEach { it.join() }
        // A failure reports stderr, else stdout, else the exit code. For example, a script that
        // exits with 2 and prints nothing gives "exit 2".
        if (process.exitValue() == 0) ExecutionResult.ok(out.toString().trimEnd())
        else ExecutionResult.fail(err.toString().trim().ifBlank { out.toString().trim() }.ifBlank { "exit ${process.exitValue()}" }, errorCode = "TOOL_CALL_FAILED")
    }

    companion object {
        const val MANIFEST = "plugin.json"
        private const val SCRIPT_TIMEOUT_S = 60L

        /** Reads the plugin in [dir] from its manifest. */
        fun load(dir: File): ScriptPlugin {
            val json = Json.parseToJsonElement(File(dir, MANIFEST).readText()).jsonObject
            // A missing key or a JSON null falls back to d. An object or array value makes
            // jsonPrimitive throw, and so does a non-primitive command value below, so load fails
            // instead of skipping the entry.
            fun str(o: JsonObject, k: String, d: String = "") = o[k]?.jsonPrimitive?.contentOrNull ?: d
            val scripts = json["commands"]?.jsonObject?.mapValues { it.value.jsonPrimitive.content } ?: emptyMap()
            // id and name default to the folder name and version to "0.0.0", so a manifest with
            // only commands still loads.
            val metadata = PluginMetadata(
                id = str(json, "id", dir.name),
                name = str(json, "name", dir.name),
                version = str(json, "version", "0.0.0"),
                type = PluginType.SCRIPT,
                author = str(json, "author"),
                description = str(json, "description"),
                permissions = json["permissions"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList(),
                minCoreVersion = str(json, "minCoreVersion", "0.1.0"),
                commands = scripts.keys.toList(),
                icon = str(json, "icon")
            )
            val buttons = json["buttons"]?.jsonArray?.map {
                val b = it.jsonObject
                // A button with no id or label takes the plugin's. Placement is matched
                // case-sensitively against the enum names, and an absent or unknown value gives
                // BOTTOM_SHEET.
                PluginUiButton(
                    id = str(b, "id", metadata.id),
                    label = str(b, "label", metadata.name),
                    iconName = str(b, "icon"),
                    command = str(b, "command"),
                    placement = ButtonPlacement.entries.find { p -> p.name == str(b, "placement") } ?: ButtonPlacement.BOTTOM_SHEET
                )
            } ?: emptyList()
            return ScriptPlugin(dir, metadata, scripts, buttons)
        }
    }
}
