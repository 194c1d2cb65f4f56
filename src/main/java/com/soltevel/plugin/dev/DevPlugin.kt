/*
 * Works on one folder per plugin id under the base data directory and on that folder's JSON
 * manifest. create writes the folder, a manifest that maps the command "hello" to hello.sh, and
 * that script. keywords merges one command's entry into the manifest's "keywords" object and
 * rewrites the file. share checks that each script named under "commands" exists, zips the folder
 * into the output directory and hashes the zip. readManifest is shared by share and keywords: a
 * missing or invalid manifest means no plugin is in development under that id.
 */
package com.soltevel.plugin.dev

import com.soltevel.kernel.DataPaths
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.plugin.PluginMetadata
import com.soltevel.kernel.plugin.ScriptPlugin
import com.soltevel.plugin.BuiltinPlugin
import com.soltevel.plugin.PluginCommand
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Plugin development: `create` starts a script plugin (manifest and a first script) under
 * `${DataPaths.BASE}/dev/<id>`, `keywords` sets a command's search keywords in its manifest,
 * `share` packs it into `${DataPaths.OUTPUT}/<id>-<version>.zip` for a marketplace, `guide` tells
 * how.
 */
class DevPlugin : BuiltinPlugin(PluginMetadata(ID, "插件开发", "1.0.0", description = "创建、打包脚本插件", commands = listOf("create", "share", "keywords", "guide"))) {

    override val commands: Map<String, PluginCommand> = mapOf(
        "create" to ::create,
        "share" to ::share,
        "keywords" to ::keywords,
        "guide" to ::guide,
    )

    /** `create <id> [name…]` */
    suspend fun create(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.firstOrNull() ?: return ExecutionResult.fail("Usage: dev.create <id> [name]", "ERR_INVALID_INPUT")
        // The first character must be a lowercase letter or a digit, so ids such as "-x", "My" or
        // "a/b" are refused before the id becomes part of a path.
        if (!ID_PATTERN.matches(id)) return ExecutionResult.fail("插件 id 只能含小写字母、数字和 - _: $id", "ERR_INVALID_INPUT")
        val dir = devDir(id)
        // Any existing folder, even an empty one, is refused, so create never writes over a plugin
        // in progress.
        if (dir.exists()) return ExecutionResult.fail("已存在: ${dir.path}", "ERR_INVALID_INPUT")
        dir.mkdirs()
        // `create demo My Tool` gets the name "My Tool". With no name, or only blank words, the
        // name is the id.
        val name = args.drop(1).joinToString(" ").ifBlank { id }
        File(dir, ScriptPlugin.MANIFEST).writeText(buildJsonObject {
            put("id", id)
            put("name", name)
            put("version", "0.1.0")
            put("description", "")
            putJsonObject("commands") { put("hello", "hello.sh") }
        }.toString())
        // `\$*` stays a literal `$*`, so the script echoes its own shell arguments, while $id is
        // filled in when the file is created.
        File(dir, "hello.sh").writeText("echo \"hello from $id: \$*\"\n")
        // Lists the two files just written, sorted, so the output order is the same on every run.
        return ExecutionResult.ok("已创建插件 $id:\n" + dir.listFiles()!!.sorted().joinToString("\n") { "  " + describeFile(it) })
    }

    /** `share <id>`: the zip and its SHA-256, as a marketplace index entry needs them. */
    suspend fun share(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        val id = args.firstOrNull() ?: return ExecutionResult.fail("Usage: dev.share <id>", "ERR_INVALID_INPUT")
        val dir = devDir(id)
        val manifest = readManifest(dir) ?: return ExecutionResult.fail("没有这个开发中的插件: $id", "ERR_NOT_FOUND")
        // A manifest without a string version is packed as `<id>-0.0.0.zip`.
        val version = manifest["version"]?.jsonPrimitive?.contentOrNull ?: "0.0.0"
        // Each value under "commands" is a script path relative to the folder. A manifest without
        // "commands" gives an empty list and passes this check.
        val missing = manifest["commands"]?.jsonObject?.values?.map { it.jsonPrimitive.content }?.filter { !File(dir, it).isFile }.orEmpty()
        if (missing.isNotEmpty()) return ExecutionResult.fail("缺少脚本: ${missing.joinToString()}", "ERR_NOT_FOUND")
        // An earlier share of the same id and version is overwritten.
        val zip = File(DataPaths.OUTPUT, "$id-$version.zip")
        zip.parentFile?.mkdirs()
        ZipOutputStream(zip.outputStream()).use { out ->
            dir.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { f ->
                out.putNextEntry(ZipEntry(f.relativeTo(dir).invariantSeparatorsPath))
                f.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        // The hash is computed only after `use` has closed the stream, so it covers the finished
        // file. It is written as 64 lowercase hex digits.
        val sha = MessageDigest.getInstance("SHA-256").digest(zip.readBytes()).joinToString("") { "%02x".format(it) }
        return ExecutionResult.ok("已打包 ${describeFile(zip)}\nchecksum: sha256:$sha\n${zip.path}")
    }

    /** `keywords <id> <command> [--zh a,b] [--en c,d]`: shows, or sets, the command's keywords. */
    suspend fun keywords(args: List<String>, ctx: ExecutionContext): ExecutionResult {
        if (args.size < 2) return ExecutionResult.fail("Usage: dev.keywords <id> <command> [--zh a,b] [--en c,d]", "ERR_INVALID_INPUT")
        // Only the first two arguments are destructured here; any later ones are read as flags.
        val (id, command) = args
        val dir = devDir(id)
        val manifest = readManifest(dir) ?: return ExecutionResult.fail("没有这个开发中的插件: $id", "ERR_NOT_FOUND")
        // Keywords can only be set for a command the manifest declares.
        if (manifest["commands"]?.jsonObject?.containsKey(command) != true) return ExecutionResult.fail("$id 没有命令 $command", "ERR_NOT_FOUND")
        val all = manifest["keywords"]?.jsonObject ?: JsonObject(emptyMap())
        // Returns null when the flag is absent or is the last argument. Otherwise it splits the
        // next argument on commas, trims each part and drops empty ones: "find, search," gives
        // [find, search], and "," gives an empty list, which still counts as given.
        fun list(flag: String) = args.indexOf(flag).takeIf { it >= 0 && it + 1 < args.size }?.let { args[it + 1].split(',').map(String::trim).filter(String::isNotEmpty) }
        val zh = list("--zh")
        val en = list("--en")
        val old = all[command]?.jsonObject
        // With only `--en a`, the stored zh list is kept and en is replaced. A language never set
        // becomes an empty array.
        if (zh != null || en != null) {
            val entry = JsonObject(mapOf(
                "zh" to (zh?.let { JsonArray(it.map(::JsonPrimitive)) } ?: old?.get("zh") ?: JsonArray(emptyList())),
                "en" to (en?.let { JsonArray(it.map(::JsonPrimitive)) } ?: old?.get("en") ?: JsonArray(emptyList())),
            ))
            // The whole manifest is rewritten as compact JSON. Its other keys are kept, and `+`
            // replaces this command's entry.
            File(dir, ScriptPlugin.MANIFEST).writeText(JsonObject(manifest + ("keywords" to JsonObject(all + (command to entry)))).toString())
            return ExecutionResult.ok("$id.$command 关键词: $entry")
        }
        // Without either flag, nothing is written and the current entry, or {}, is shown.
        return ExecutionResult.ok("$id.$command 关键词: ${old ?: "{}"}")
    }

    suspend fun guide(args: List<String>, ctx: ExecutionContext): ExecutionResult = ExecutionResult.ok(GUIDE)

    private fun devDir(id: String) = File(DataPaths.BASE, "dev/$id")

    /**
     * Any read or parse error, or a top-level value that is not a JSON object, gives null.
     */
    private fun readManifest(dir: File): JsonObject? = try {
        Json.parseToJsonElement(File(dir, ScriptPlugin.MANIFEST).readText()).jsonObject
    } catch (_: Exception) {
        null
    }

    companion object {
        const val ID = "dev"
        private val ID_PATTERN = Regex("[a-z0-9][a-z0-9_-]*")

        private val GUIDE = """
            ## 脚本插件开发
            1. `dev.create <id> [名称]` 在 dev/<id>/ 生成 plugin.json 和 hello.sh
            2. plugin.json 的 "commands" 把命令名映射到脚本: {"hello": "hello.sh"}；脚本以 sh 运行，参数即命令参数，环境变量 PLUGIN_DIR、AGENT_NAME、SESSION_ID
            3. 可选 "buttons": [{"label", "icon", "command", "placement"}] 在应用中添加按钮
            4. `dev.keywords <id> <命令> --zh 关键词 --en keyword` 设置搜索关键词
            5. `dev.share <id>` 打包为 zip 并给出 sha256，写入市场索引即可通过 `plugin install <id>` 安装
        """.trimIndent()

        /** One line for a file in listings: its name and size, or a folder's name and entry count. */
        @JvmStatic
        fun describeFile(file: File): String =
            if (file.isDirectory) "${file.name}/ (${file.listFiles()?.size ?: 0} 项)"
            else "${file.name} (${file.length()} 字节)"
    }
}
