package app.ui.screens

import app.session.saveSessionHistory

// kind 0: checks whether a record with the given id exists; otherwise prepends the record, keeps the newest 100 and saves them
internal class PageRecordAction(
    private val store: AgentViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every kind other than 0 takes the prepend path, which keeps any earlier record with the same
     * id.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Value must be a String, or the cast throws.
        0  -> { val id = value as String; store.sessionsState.value.any { it.id == id } }
        else -> { val r = value as app.ui.screens.SessionRecord; store.sessionsState.value = (listOf(r) + store.sessionsState.value).take(100); saveSessionHistory(store.sessionsState.value); Unit }
    }
}
