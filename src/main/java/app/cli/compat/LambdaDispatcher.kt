/*
 * Acts as a one-argument function whose behaviour is fixed by the index given at construction.
 * Each branch casts the argument to the type it expects, then formats text (subtask result
 * headings, member and peer lines, template lines, hex bytes, file excerpts), configures a JSON
 * builder, or forwards to a plugin helper. Callers must pair each index with its matching argument
 * type. The result comes back as Any?, so callers cast it back themselves.
 */
package app.cli.compat

import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.error.ErrorCollector
import com.soltevel.plugin.net.NetPlugin
import com.soltevel.plugin.office.OfficePlugin
import com.soltevel.plugin.skill.SkillPlugin
import com.soltevel.plugin.tavily.TavilyPlugin
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.io.File
import java.util.Locale
import org.apache.poi.xwpf.usermodel.XWPFTableCell

// 多个单参数 lambda 合并为一个类，按 index 分派
internal class LambdaDispatcher(private val index: Int) : (Any?) -> Any? {
    /**
     * An argument of the wrong type throws ClassCastException, and any index outside 0 to 28,
     * negatives included, falls to the final TavilyPlugin branch.
     */
    override fun invoke(arg: Any?): Any? = when (index) {
        0 -> { val (f, agentOutput, agentResult) = arg as Triple<FleetSubtask, String, ExecutionResult>
            val icon = if (agentResult.success) "✅" else "❌"
            // A 500-character success output is cut to 300 characters. A failure's error is cut to
            // 200 characters, or replaced by 执行失败 when it is null.
            val content = if (agentResult.success) agentResult.output.take(300)
            else (agentResult.error?.let { it.take(200) } ?: "执行失败")
            "### " + icon + " 子任务 " + f.id + "（" + agentOutput + "）\n" + content }
        1 -> { val f = arg as TeamMember
            f.name }
        // These JSON builder branches return Unit. Branches 2, 4 and 9 also turn on pretty
        // printing, while 8, 13, 14 and 17 only ignore unknown keys.
        2 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true
            f.prettyPrint = true }
        3 -> { val p = arg as PeerInfo
            "• " + p.name + " (" + p.id + ") — 在线" }
        4 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true
            f.prettyPrint = true }
        5 -> { val f = arg as File
            // A file that cannot be read yields an empty string. Otherwise the result is its
            // bracketed base name followed by at most 2000 characters.
            try {
            "【" + f.nameWithoutExtension + "】\n" + f.readText(Charsets.UTF_8).take(2000)
        } catch (e: Exception) {
            ""
        } }
        // %02x prints a Byte as two lowercase hex digits with negatives wrapped, so 10 gives 0a
        // and -1 gives ff. This branch fixes Locale.ROOT, while 15, 16 and 18 use the default
        // locale.
        6 -> { val it = arg as Byte
            "%02x".format(Locale.ROOT, it) }
        7 -> { val f = arg as File
            try {
            f.readText(Charsets.UTF_8).take(300)
        } catch (e: Exception) {
            // Unlike branch 5, a read failure is reported under this tag before the placeholder
            // text is returned.
            ErrorCollector.report(e, "TribePlugin.memo")
            "(read error)"
        } }
        8 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true }
        9 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true
            f.prettyPrint = true }
        10 -> { val n = arg as String
            "• $n" }
        11 -> { val f = arg as TeamMember
            "### " + f.name + "\n- 角色: " + f.role + "\n- ID: " + f.id + "\n- 状态: " + f.status + "\n- 擅长: " + f.skills }
        12 -> { val f = arg as Template
            "• `" + f.name + "` — " + f.desc }
        13 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true }
        14 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true }
        15 -> { val it = arg as Byte
            "%02x".format(it) }
        16 -> { val it = arg as Byte
            "%02x".format(it) }
        17 -> { val f = arg as kotlinx.serialization.json.JsonBuilder
            f.ignoreUnknownKeys = true }
        18 -> { val it = arg as Byte
            "%02x".format(it) }
        19 -> NetPlugin.a(arg as q2.r_2)
        20 -> NetPlugin.c(arg as HttpClientConfig<*>)
        21 -> NetPlugin.b(arg as OkHttpConfig)
        22 -> OfficePlugin.a(arg as XWPFTableCell)
        // A failed cast to CoroutineContext.Element throws, but a failed cast to CoroutineDispatcher gives null.
        23 -> arg as kotlin.coroutines.CoroutineContext.Element as? kotlinx.coroutines.CoroutineDispatcher
        24 -> SkillPlugin.e(arg as MatchResult)
        25 -> SkillPlugin.b(arg as String)
        26 -> SkillPlugin.d(arg as MatchResult)
        27 -> SkillPlugin.f(arg as Map.Entry<*, *>)
        28 -> TavilyPlugin.c(arg as OkHttpConfig)
        else -> TavilyPlugin.a(arg as HttpClientConfig<*>)
    }
}
