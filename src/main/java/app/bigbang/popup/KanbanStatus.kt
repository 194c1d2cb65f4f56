package app.bigbang.popup

/** A tribe task's state on the kanban bar, from idle to failed; callers compare by this order. */
enum class KanbanStatus { GREY, GREEN, YELLOW, YELLOW_BLINK, RED }
