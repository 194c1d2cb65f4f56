package app.risk

import action.PageSaver

/** Action targeting a path. */
class PathAction(
    val path: String,
) : PageSaver()
