package app.ui.screens

class IndexedListAccessor(private val items: List<*>, private val kind: Int) : (Any?) -> Any? {
        // Looks up the item at the given index and yields null for every kind
        override operator fun invoke(i: Any?): Any? {
            // Throws if i is not a Number.
            val idx = (i as Number).toInt()
            // The lookup still throws when idx is outside items.
            items[idx]
            return null
        }
    }
