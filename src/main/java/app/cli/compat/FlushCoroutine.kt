/*
 * Suspends until the deferred completes, then returns its value or rethrows its failure.
 */
package app.cli.compat

import kotlinx.coroutines.CompletableDeferred

suspend fun flush(source: CompletableDeferred<Any?>): Any? {
    return source.await()
}
