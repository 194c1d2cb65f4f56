package com.soltevel.kernel.agent

/** One subtask of a swarm run, as the workers take it up. */
class SwarmSubtask(
    val id: String,
    val description: String,
    val criteria: String = "",
    val role: String? = null,
) {
    enum class Status { PENDING, RUNNING, DONE, FAILED }

    @Volatile var status: Status = Status.PENDING
    @Volatile var retryCount: Int = 0
    @Volatile var output: String = ""

    companion object {
        fun of(spec: SubtaskSpec) = SwarmSubtask(spec.id, spec.desc, spec.criteria, spec.role)
    }
}

/** What a worker reports for one subtask. */
data class SwarmResultCard(
    val subtaskId: String,
    val success: Boolean,
    val summary: String,
    val role: String? = null,
) {
    val icon: String get() = if (success) "✅" else "❌"
}
