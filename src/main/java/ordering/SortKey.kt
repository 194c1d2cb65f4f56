package ordering

/** An element that `app.agent.SortComparator` kind 8 orders by [key]. */
class SortKey(@JvmField val key: String)
