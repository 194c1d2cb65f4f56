/*
 * Acts as a one-argument callback whose behaviour is chosen by selector; FutureUtils uses selector
 * 0 as a coroutine cancellation handler, which receives the cancellation cause.
 */
package app.hub

import app.work.Worker
import com.google.common.util.concurrent.ListenableFuture
import com.soltevel.kernel.mcp.SwitchLambda

/**
 * 按 [selector] 分派的单参数回调：0 在取消时记录 worker 的停止原因并取消 future；
 * 其他值按下标从列表中取出元素交给 [owner]。
 */
class InputTrailingContent(
    private val owner: Any,
    private val payload: Any,
    private val selector: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                // compareAndSet only replaces the stop reason while it still equals -256, so a
                // reason already recorded is kept; the future is cancelled either way, without
                // interrupting it.
                val e = p1 as Throwable?
                if (e is OrderedListNode) {
                    (owner as Worker).stopReason.compareAndSet(-256, e.reason)
                }
                (payload as ListenableFuture<*>).cancel(false)
                Unit
            }
            1 -> (owner as SwitchLambda).invoke((payload as List<*>)[(p1 as Number).toInt()])
            else -> (owner as SwitchLambda).invoke((payload as List<*>)[(p1 as Number).toInt()])
        }
    }
}
