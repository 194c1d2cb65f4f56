/*
 * Keeps named framework entries in insertion order and, under a lock, rejects names already
 * present.
 */
package framework

public object FrameworkRegistry {

    @JvmField
    val frameworks: LinkedHashMap<String, Any> = LinkedHashMap()

    @Synchronized
    fun assertNotRegistered(frameworkName: String) {
        frameworks[frameworkName]?.let {
            throw ClassCastException()
        }
    }
}
