package app.hub

import app.util.WorkSpecId

/**
 * Holds a WorkSpecId as a read-only property.
 */
class WorkIdHolder(val id: WorkSpecId)
