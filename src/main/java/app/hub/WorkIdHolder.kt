/*
 * Holds one immutable WorkGenerationalId, exposed as its id property.
 */
package app.hub

import androidx.work.impl.model.WorkGenerationalId as WorkSpecId

class WorkIdHolder(val id: WorkSpecId)
