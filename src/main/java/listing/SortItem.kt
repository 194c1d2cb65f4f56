package listing

/** An element that `app.agent.SortComparator` kind 1 orders by [key]. */
class SortItem(@JvmField val key: String)
