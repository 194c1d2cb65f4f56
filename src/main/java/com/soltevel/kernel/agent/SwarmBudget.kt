package com.soltevel.kernel.agent

import java.util.concurrent.atomic.AtomicInteger

/**
 * 集群级 Step 预算器 — 以原子计数限制可消耗的总步数。
 */
class SwarmBudget(maxTotalSteps: Int) {

    /** 预算上限（Step 总数）。 */
    val maxSteps: Int = maxTotalSteps

    private val consumed = AtomicInteger(0)

    /** 尝试消耗一个 Step。返回 true 表示扣款成功，false 表示预算已枯竭（调用方必须拒绝执行）。 */
    fun tryConsume(): Boolean {
        // Compare-and-set retries when another thread changed the count, so consumed never passes
        // maxSteps; a limit of zero or less always refuses.
        while (true) {
            val current = consumed.get()
            if (current >= maxSteps) return false
            if (consumed.compareAndSet(current, current + 1)) return true
        }
    }

    /** 预算是否已枯竭（再无额度）。 */
    val exhausted: Boolean get() = consumed.get() >= maxSteps

    /** 已累计消耗的 Step 总数。 */
    val consumedSteps: Int get() = consumed.get()
}
