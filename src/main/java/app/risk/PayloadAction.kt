package app.risk

import action.PageSaver

/** Action carrying a payload. */
class PayloadAction(
    val payload: String,
) : PageSaver()
