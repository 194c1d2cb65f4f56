package com.soltevel.kernel.session

/** One conversation of an agent: its messages, in order. */
class Session(
    val id: String,
    val agentName: String,
    val createdAt: Long = System.currentTimeMillis()
) {
    private val history = ArrayList<Message>()

    val messages: List<Message> get() = synchronized(history) { history.toList() }

    fun add(message: Message) {
        synchronized(history) { history.add(message) }
    }

    fun add(role: String, content: String) = add(Message(role, content))

    /** Puts the history in place of the current one (after compaction, or when restored). */
    fun replaceAll(messages: List<Message>) {
        synchronized(history) {
            history.clear()
            history.addAll(messages)
        }
    }

    fun clear() {
        synchronized(history) { history.clear() }
    }
}
