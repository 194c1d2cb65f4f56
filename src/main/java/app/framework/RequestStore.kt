package app.framework

import java.util.concurrent.CopyOnWriteArrayList

enum class RequestStatus { PENDING, ACCEPTED, REJECTED }

/** A pair request from another device's agent: who asks ([name], [agentName], [packageName]), over what, and how it was answered. */
data class AgentInfo(
    val id: String,
    val name: String,
    val provider: String = "",
    val model: String = "",
    val type: String = "soltevel",
    val agentName: String = name,
    val packageName: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val status: RequestStatus = RequestStatus.PENDING,
    val address: String = "",
)

/** The pair requests this device received, newest last; [listeners] run after every change. */
object RequestStore {
    @JvmField val requests = CopyOnWriteArrayList<AgentInfo>()
    @JvmField val listeners = CopyOnWriteArrayList<() -> Unit>()

    val frameworkRequest: List<AgentInfo> get() = requests.toList()

    fun snapshot(): List<AgentInfo> = requests.toList()

    fun all(): List<AgentInfo> = snapshot()

    fun pendingRequests(): List<AgentInfo> = requests.filter { it.status == RequestStatus.PENDING }

    /** Adds [request], replacing an earlier one with the same id. */
    fun add(request: AgentInfo) {
        requests.removeAll { it.id == request.id }
        requests.add(request)
        notifyListeners()
    }

    fun setStatus(id: String, status: RequestStatus) {
        val i = requests.indexOfFirst { it.id == id }
        if (i < 0) return
        requests[i] = requests[i].copy(status = status)
        notifyListeners()
    }

    /** Keeps only [kept]. */
    fun retain(kept: List<AgentInfo>) {
        requests.retainAll(kept.toSet())
        notifyListeners()
    }

    private fun notifyListeners() = listeners.forEach { it() }
}
