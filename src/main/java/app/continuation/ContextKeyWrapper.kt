/*
 * A coroutine context key that wraps another key and carries an optional element callback; nested
 * wrappers collapse, so topmostKey is never itself a wrapper.
 */
package app.continuation

import kotlin.coroutines.CoroutineContext

internal class ContextKeyWrapper(baseKey: CoroutineContext.Key<*>, callback: ((CoroutineContext.Element) -> CoroutineContext.Element?)?) :
    CoroutineContext.Key<CoroutineContext.Element> {
    @JvmField val topmostKey: CoroutineContext.Key<*>
    @JvmField val element: ((CoroutineContext.Element) -> CoroutineContext.Element?)?

    init {
        // Example: wrapping a wrapper built over key K gives topmostKey K, not the intermediate
        // wrapper.
        topmostKey = if (baseKey is ContextKeyWrapper) baseKey.topmostKey else baseKey
        element = callback
    }
}
