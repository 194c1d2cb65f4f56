/*
 * Runs one parameterless action chosen by kind, casting the untyped source and target to the types
 * that kind expects, so a mismatched pair fails with ClassCastException. Kinds 0 and 2 pass a
 * string from the source to a callback. Kind 1 hands a PluginRegistryJob built from the registry
 * and a suggestion id to V1.G_2.C. Any other kind drives the reading loop on layer and then closes
 * with outcome codes.
 */
package app.ui.screens

import app.agent.chat.Suggestion
import java.io.IOException

/** Runs one of several captured actions, selected by [kind]. */
class BackgroundTask(
    val target: Any?,
    val source: Any?,
    val kind: Int,
) : Function0<Unit> {

    /**
     * The arguments are swapped into (target, source) order, and the kind is fixed at 3, which
     * reaches the else branch.
     */
    constructor(source: x2.n_2, target: x2.r_2) : this(target, source, 3)

    override fun invoke() {
        when (kind){
            0 -> {
                val agentName = (source as AgentSessionGroup).agentName
                (target as Function2<String, Any?, Unit>).invoke(agentName, null)
            }
            1 -> {
                val id = (source as Suggestion).suggestion.suggestion
                val ctrl = target as PluginRegistry
                V1.G_2.C(
                    androidx.lifecycle.N_2.h(ctrl),
                    null, null,
                    PluginRegistryJob(ctrl, id, null),
                    3,
                )
            }
            2 -> {
                val value = (source as ContentModel).value
                (target as Function1<String, Unit>).invoke(value)
            }
            else ->  {
                val ctx = source as x2.n_2
                val layer = target as x2.r_2
                // Reads frames until the input ends, then closes with the codes for that outcome.
                try {
                    // The first call, with true, must return true. A false result becomes an
                    // IOException so that it takes the same close path as a read failure.
                    if (!layer.b(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    // The loop body is empty because each b(false, this) call does the work. The
                    // loop stops once that call returns false.
                    while (layer.b(false, this)) {
                    }
                } catch (e: IOException) {
                    // On an IOException it closes with codes 2 and 2 plus the exception, runs
                    // r2.b_2.c, then returns without rethrowing.
                    ctx.b(2, 2, e)
                    r2.b_2.c(layer)
                    return
                } catch (e: Throwable) {
                    // Any other throwable closes with codes 3 and 3, runs the same cleanup, and is
                    // rethrown.
                    ctx.b(3, 3, null)
                    r2.b_2.c(layer)
                    throw e
                }
                // A normal end closes with codes 1 and 9.
                ctx.b(1, 9, null)
                r2.b_2.c(layer)
            }
        }
    }

}
