package app.agent

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where the worker tool calls of a ReAct step run: I/O threads, at most 8 calls at once. */
object InputTrailingContent {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(8)
    val coroutineContext: CoroutineContext get() = dispatcher
}
