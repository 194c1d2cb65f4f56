/*
 * Holds the suspended state of one KernelHost.runSubtask call between resumptions. Each resumption
 * records the incoming value in result, sets a flag bit and hands this same object back to
 * runSubtask as its final argument, so the fields below carry the call's working state from one
 * suspension to the next.
 */
package app.agent

import com.soltevel.kernel.agent.SwarmBudget
import com.soltevel.kernel.agent.SwarmSubtask
import com.soltevel.kernel.cli.ExecutionContext
import com.soltevel.kernel.llm.LlmProvider
import com.soltevel.kernel.session.Session
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Continuation of KernelHost.runSubtask: stores the resumed value, marks the label and re-enters.
class DialogContent(
    private val host: KernelHost,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    private var callback: ((Any?) -> Any?)? = null
    private var result: Any? = null
    private var subtask: SwarmSubtask? = null
    private var provider: LlmProvider? = null
    private var variablesMap: Map<String, Any?>? = null

    private var session: Session? = null
    private var executionContext: ExecutionContext? = null
    private var stateRef: Ref.ObjectRef<Any?>? = null
    private var idSet: Set<Any?>? = null
    private var currentRunner: KernelHost? = null
    private var countRef: Ref.ObjectRef<Any?>? = null
    private var startedAt: Long = 0L
    private var budget: SwarmBudget? = null
    private var attempt: Int = 0
    private var flags: Int = 0

    override fun invokeSuspend(resultValue: Any?): Any? {
        result = resultValue
        // OR with Int.MIN_VALUE sets only the sign bit and keeps the lower bits, so flags 2
        // becomes 0x80000002.
        flags = flags or Int.MIN_VALUE
        // Every other argument is null or zero; only this object carries state into the re-entered
        // call.
        return host.runSubtask(null, null, 0, null, null, null, this)
    }
}
