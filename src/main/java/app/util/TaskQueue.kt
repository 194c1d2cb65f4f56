package app.util

import app.agent.chat.PendingTask
import kotlinx.coroutines.flow.MutableStateFlow

/** Tasks sent while the agent is busy or loading, run in order when it is free. */
class TaskQueue {
    val queue = MutableStateFlow<List<PendingTask>>(emptyList())
    val loadingFlag = MutableStateFlow(false)
}
