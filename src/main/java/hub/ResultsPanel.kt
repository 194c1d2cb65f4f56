package hub

/** The names of the items picked in the results panel, in the order they were picked. */
private val picked = LinkedHashSet<String>()

/** Adds [name] to the picked items. */
fun select(name: String) {
    synchronized(picked) { picked.add(name) }
}

/** The picked items' names. */
fun selected(): List<String> = synchronized(picked) { picked.toList() }
