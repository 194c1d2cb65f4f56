package app.agent.tool

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Runs tool work on at most [size] threads at once. */
class ToolPool(val size: Int) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(size)
}
