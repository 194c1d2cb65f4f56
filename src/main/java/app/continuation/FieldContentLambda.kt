/*
 * A two-argument function class whose kind, fixed at construction, selects the branch it runs. The
 * branches merge or fold coroutine context elements, turn command output plus exit code into an
 * ExecutionResult, bootstrap an agent, record per-day token usage, or forward to functions from
 * ktor packages. Each branch casts its untyped arguments, so callers must pass exactly the types
 * that kind expects or get a ClassCastException; kinds 8 to 10 take a fold accumulator first and a
 * context element second.
 */
package app.continuation

import app.bigbang.popup.DayRecord
import app.bigbang.popup.TokenStatsStore
import app.chat.TokenUsage
import app.threadcontext.ContextSnapshot
import com.soltevel.core.AgentTemplates
import com.soltevel.kernel.cli.ExecutionResult
import com.soltevel.kernel.mcp.SwitchLambda
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.client.plugins.websocket.o
import io.ktor.client.plugins.websocket.p

class FieldContentLambda(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

    override operator fun invoke(first: Any?, second: Any?): Any? {
        return when (this.kind) {
            // Kind 0 ignores second and returns first; a null or non-Boolean first throws.
            0 -> return first as Boolean
            // Kinds 1 and 2 behave the same: the element is added, replacing any existing element
            // with the same key.
            1 -> return (first as CoroutineContext) + (second as CoroutineContext.Element)
            2 ->
                return (first as CoroutineContext) + (second as CoroutineContext.Element)
            3 -> return first == second
            4 -> {
                val out    = first as String
                val exit   = second as Int
                // Exit 0 gives success with the output, or a placeholder when it is blank; any
                // other code, negatives included, gives an ERR_INTERNAL failure carrying the code
                // and output, so ("", 1) ends in the no-output placeholder.
                return if (exit == 0)
                    ExecutionResult.ok(if (out.isBlank()) "(empty)" else out)
                else
                    ExecutionResult.fail(
                        "命令退出码 $exit:\n${if (out.isBlank()) "(无输出)" else out}",
                        errorCode = "ERR_INTERNAL"
                    )
            }
            // Same rules as kind 4; only the failure message names Python.
            5 -> {
                val out    = first as String
                val exit   = second as Int
                return if (exit == 0)
                    ExecutionResult.ok(if (out.isBlank()) "(empty)" else out)
                else
                    ExecutionResult.fail(
                        "Python 退出码 $exit:\n${if (out.isBlank()) "(无输出)" else out}",
                        errorCode = "ERR_INTERNAL"
                    )
            }
            6 -> {
                val out = first as String
                val exit = second as Int
                // Unlike kinds 4 and 5, success keeps blank output as is and failure omits the
                // exit code.
                return if (exit == 0) ExecutionResult.ok(out) else
                    ExecutionResult.fail(out.ifBlank { "(无输出)" }, errorCode = "ERR_INTERNAL")
            }
            7 -> {
                val count  = first as Int
                count + 1
            }
            // Kind 8 counts thread context elements; other elements pass the accumulator through.
            // From 0, the first such element is returned itself, the second sees a non-Int
            // accumulator, treats it as 1 and gives 2, the third gives 3; with none the result
            // stays 0.
            8 -> {
                val element  = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val count = (first as? Int) ?: 1
                    (if (count == 0) element else count + 1)
                } else first
            }
            9 -> {
                val element  = second as CoroutineContext.Element
                // Kind 9 keeps the first non-null accumulator, so a fold from null ends with the
                // first thread context element met, or null; a non-null accumulator of another
                // type throws.
                first as ThreadContextElement<*>? ?: (if (element is ThreadContextElement<*>) element else null)
            }
            10 -> {
                val element  = second as CoroutineContext.Element
                val snapshot  = first as ContextSnapshot
                if (element is ThreadContextElement<*>) {
                    // Store the element's previous state in the next free slot
                    val value = element.updateThreadContext(snapshot.context)
                    // values and elements are parallel, filled at the same index, and need room
                    // for every thread context element folded or the write fails.
                    val index = snapshot.index
                    snapshot.values[index] = value
                    snapshot.index = index + 1
                    snapshot.elements[index] = element
                }
                snapshot
            }
            11 -> { AgentTemplates.bootstrapAgent(first as String, second as String); Unit }

            12 -> {
                val model   = first as String
                val usage   = second as TokenUsage
                val totalTokens = usage.totalTokens
                val promptTokens = usage.promptTokens
                val completionTokens = usage.completionTokens
                val cachedTokens = usage.cachedTokens
                // Cached tokens count only when positive; zero or negative adds nothing.
                val hasCached = cachedTokens > 0
                // Locking on the store makes find, update, sort and save one step, so concurrent
                // calls cannot lose an increment.
                synchronized(TokenStatsStore) {
                    val today = TokenStatsStore.today()
                    val record = TokenStatsStore.records.firstOrNull { it.date == today }
                    if (record != null) {
                        val tokensByModel = record.tokensByModel.toMutableMap()
                        tokensByModel[model] = (tokensByModel[model] ?: 0L) + totalTokens
                        val requestsByModel = record.requestsByModel.toMutableMap()
                        requestsByModel[model] = (requestsByModel[model] ?: 0L) + 1L
                        val promptByModel = record.promptTokensByModel.toMutableMap()
                        promptByModel[model] = (promptByModel[model] ?: 0L) + promptTokens
                        val completionByModel = record.completionTokensByModel.toMutableMap()
                        completionByModel[model] = (completionByModel[model] ?: 0L) + completionTokens
                        val records = TokenStatsStore.records
                        val index = records.indexOf(record)
                        // The maps are copied and the record replaced by a copy; model m at 100
                        // tokens and 4 requests plus usage of 30 becomes 130 and 5.
                        records[index] = record.copy(
                            tokensByModel = tokensByModel,
                            cachedTokens = record.cachedTokens + (if (hasCached) cachedTokens else 0),
                            totalTokens = record.totalTokens + totalTokens,
                            promptTokens = record.promptTokens + promptTokens,
                            completionTokens = record.completionTokens + completionTokens,
                            requestCount = record.requestCount + 1L,
                            requestsByModel = requestsByModel,
                            promptTokensByModel = promptByModel,
                            completionTokensByModel = completionByModel
                        )
                    } else {
                        // The day's first call creates a record whose maps hold only this model,
                        // with request count 1.
                        TokenStatsStore.records.add(
                            DayRecord(
                                today,
                                mapOf(model to totalTokens.toLong()),
                                if (hasCached) cachedTokens.toLong() else 0L,
                                totalTokens.toLong(),
                                promptTokens.toLong(),
                                completionTokens.toLong(),
                                1L,
                                mapOf(model to 1L),
                                mapOf(model to promptTokens.toLong()),
                                mapOf(model to completionTokens.toLong())
                            )
                        )
                    }
                    // Re-sorted after every change, before saving, still under the lock.
                    TokenStatsStore.records.sortWith(SwitchLambda(7))
                    TokenStatsStore.save()
                }
                Unit
            }

            // Kinds 13, 14 and all other values return the forwarded call's result; any kind
            // outside 0 to 14 reaches the last one.
            13 -> HttpRequestRetryConfig.g(first as HttpRetryModifyRequestContext, second as HttpRequestBuilder)
            14 -> o(first as URLBuilder, second as URLBuilder)
            else -> p(first as URLBuilder, second as URLBuilder)
        }
    }
}
