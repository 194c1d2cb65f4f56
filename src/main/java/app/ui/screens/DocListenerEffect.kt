/*
 * Builds the body of a DisposableEffect that increments a shared counter so readers of it
 * recompose, either when agent docs change or when the selected chat engine runs a command. The
 * constructor used picks the branch, and each branch returns the effect's dispose result.
 */
package app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import com.soltevel.kernel.agent.AgentDocs
import app.agent.chat.AgentConfig

internal class DocListenerEffect private constructor(
    private val kind: Int,
    private val target: Any,
    private val flag: Boolean,
    private val counter: MutableIntState,
) {
    constructor(
        flag: Boolean,
        name: String,
        counter: MutableIntState,
    ) : this(0, name, flag, counter)
    constructor(
        viewModel: ChatViewModel,
        flag: Boolean,
        counter: MutableIntState,
    ) : this(1, viewModel, flag, counter)

    operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (kind) {
        // The counter bumps for the named doc, or for every doc when the flag is true; for
        // example, with name "a" and flag false, a change to "b" is ignored.
        0 -> {
            val n: String = target as String
            val bump: MutableIntState = counter
            val nameFilter: Boolean = flag
            val listener = AgentDocs.DocListener { name ->
                if (name == n || nameFilter) bump.value++
            }
            AgentDocs.addDocListener(listener)
            scope.onDispose { AgentDocs.removeDocListener(listener) }
        }
        else -> {
            val viewModel = target as ChatViewModel
            // A missing config at the current selection or a null engine installs no listener, and
            // disposal does nothing.
            val rt = (viewModel.agentConfigs[viewModel.selection] as AgentConfig?)?.engine
            if (rt == null) scope.onDispose { } else {
                val bump: MutableIntState = counter
                val commandListener: Boolean = flag
                val listener = EngineCommandListener { _, _ ->
                    if (commandListener) {
                        bump.value++
                    }
                }
                rt.addCommandListener(listener)
                // The subscription object is returned as the effect's dispose result.
                EngineCommandSubscription(rt, listener)
            }
        }
    }
}
