/*
 * Plans and runs a fleet task. decompose asks the model to split the task into parallel subtasks,
 * and executeFleet runs them through FleetExecutor2 with at most four at a time. Each
 * SubtaskRunner reaches the executor field through this planner. The per-subtask results are then
 * assembled into a Markdown report, with a closing synthesis from summarize.
 */
package app.cli.compat

import com.soltevel.kernel.llm.LlmProvider
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class FleetPlanner(val executor: SubtaskInvoker
) {
    /**
     * ignoreUnknownKeys lets the model add extra fields to each object without breaking the parse.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun decompose(task: String, members: List<TeamMember>, provider: LlmProvider): List<FleetSubtask> {
        // Members are listed as id:name so the model can answer with either form; SubtaskRunner
        // matches on both.
        val memberList = members.joinToString(" ") { "${it.id}:${it.name}" }
        val prompt = """
            你是任务分解专家。将以下任务分解为 2-4 个可并行执行的子任务。

            任务: $task
            可用 Agent: $memberList

            输出 JSON 数组（只输出 JSON，不要其他文字）:
            [{"id":"1","desc":"<子任务描述>","agent":"<最合适的成员名>"}]

            每个子任务的 agent 必须是可用 Agent 中的一员。
        """.trimIndent()

        return try {
            val result = provider.complete(prompt)
            // Slicing from the first '[' to the last ']' drops any prose around the array, e.g.
            // "Result: [ ... ] done" leaves only the array.
            val start = result.indexOf('[')
            val end = result.lastIndexOf(']')
            // start in 0..<end requires a '[' that comes before the last ']'; otherwise there are
            // no subtasks.
            if (start in 0..<end) {
                val arr = json.parseToJsonElement(result.substring(start, end + 1)).jsonArray
                // A non-object element throws, and the catch below then discards the whole list.
                arr.mapNotNull { el ->
                    val obj = el.jsonObject
                    // Elements without desc are dropped. An id that is missing or not an integer
                    // becomes "1", so ids can repeat. A missing agent becomes empty, which
                    // SubtaskRunner resolves to the first member.
                    val desc = obj["desc"]?.jsonPrimitive?.content ?: return@mapNotNull null
                    FleetSubtask(
                        id = obj["id"]?.jsonPrimitive?.intOrNull?.toString() ?: "1",
                        desc = desc,
                        agent = obj["agent"]?.jsonPrimitive?.content ?: ""
                    )
                }
            } else emptyList()
        } catch (e: Exception) {
            // Any provider or parse failure yields no subtasks, so executeFleet falls back to
            // running the task as one subtask.
            emptyList()
        }
    }

    suspend fun executeFleet(task: String, members: List<TeamMember>, provider: LlmProvider?, context: String?): String {
        val subtasks = if (provider != null) decompose(task, members, provider) else emptyList()
        // Without a provider, or when decomposition yields nothing, the whole task becomes one
        // subtask for the first member's id.
        val finalSubtasks = subtasks.ifEmpty {
            listOf(FleetSubtask("1", task, members.firstOrNull()?.id ?: ""))
        }

        // Four permits means at most four subtasks execute at once.
        val results = FleetExecutor2(finalSubtasks, Semaphore(4), members, context, this).execute()
        val ok = results.count { it.third.success }
        val fail = results.count { !it.third.success }
        val report = results.joinToString("\n\n") { (sub, agent, result) ->
            val status = if (result.success) "✅" else "❌"
            // Output is cut to 300 characters; with no output the error is shown, and failing that
            // a fixed placeholder.
            val output = result.output?.take(300) ?: result.error ?: "无输出"
            "### $status ${sub.desc}\n**$agent**: $output"
        }

        // The model synthesis is skipped when there is no provider or no subtask succeeded; a
        // count-only line replaces it.
        val synthesis = if (provider == null || results.isEmpty() || ok == 0) {
            "共 ${finalSubtasks.size} 个子任务：$ok 成功 / $fail 失败。"
        } else {
            summarize(task, ok, fail, report, provider)
        }

        return """
## Fleet: $task

**统计**: ${finalSubtasks.size} 个子任务 | ✅ $ok 成功 | ❌ $fail 失败

$report

## 合成报告

$synthesis
        """.trimIndent()
    }

    suspend fun summarize(task: String, ok: Int, fail: Int, report: String, provider: LlmProvider): String {
        val prompt = """
            你是舰队指挥官。汇总以下 Fleet 并行任务的子任务结果（${ok} 成功 / ${fail} 失败），
            输出一份面向用户的最终报告，涵盖：总体结论、关键发现、未完成事项。

            原始任务: $task

            子任务结果:
            $report
        """.trimIndent()

        // Any Throwable from the provider yields a fixed fallback telling the user to read the
        // subtask results.
        return try { provider.complete(prompt) } catch (e: Throwable) {
            "合成失败，请查看子任务结果。"
        }
    }
}
