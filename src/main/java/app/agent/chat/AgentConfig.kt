package app.agent.chat

import com.soltevel.kernel.AgentEngine
import com.soltevel.kernel.agent.AgentProfile
import com.soltevel.kernel.agent.ScrollContextManager
import com.soltevel.kernel.llm.LlmProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AgentConfig(
    val name: String,
    val description: String?,
    var prompt: String?,
    var endpoint: String,
    var apiKey: String,
    var provider: LlmProvider?,
    val engine: AgentEngine?,
    val state: MutableStateFlow<*>?,
    manager: ScrollContextManager?
) {

    /**
     * Starts false and isReady starts true; both are typed read-only, so holders of these
     * properties cannot assign values.
     */
    val isBusy: StateFlow<Boolean> = MutableStateFlow(false)

    val isReady: StateFlow<Boolean> = MutableStateFlow(true)

    /** The framework the agent belongs to; null for the app's own agents. */
    var framework: String? = null

    /** The model the agent's provider is asked for; blank for the provider's default. */
    var model: String = ""

    /** The name shown for the agent: its profile's name, else [name]. */
    val displayName: String get() = AgentProfile.load(name).name.ifBlank { name }
}
