package app.ui.settings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.agent.SwarmAgent
import app.agent.SwarmRuntimeSnapshotTask
import app.agent.chat.ThinkingProcess
import app.agent.chat.queue
import app.ui.screens.AgentViewModel2
import app.ui.screens.ApiProvider
import app.ui.screens.PresetUpdater
import app.ui.screens.SavedProvider
import app.ui.screens.SettingsAction
import com.soltevel.kernel.agent.SwarmBudget
import com.soltevel.kernel.agent.SwarmSubtask
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import app.ui.screens.SettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.AppScreen
import testing.LlmStubRule

/** A provider entered and saved on the settings sheet answers the chat, stays after a restart and is removed; a model picked for it is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp-xhdpi")
class ProvidersFromStartTest {
    companion object {
        // AppScreen loads a provider with the key "k", which this stand-in refuses.
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-providers.log", "--key", "saved-key")
    }

    /** The avatar opens the settings sheet (tapped again if the host stand-in dropped the tap). */
    private fun AppScreen.openSheet() {
        repeat(2) {
            view.tap(75f, 60f)
            if (until { texts().contains("02") }) return settle(400)
        }
        throw AssertionError("the settings sheet did not open: " + texts().take(40))
    }

    /** Taps the field labelled [label] and types [text], again if the tap was dropped and [value] stayed empty. */
    private fun AppScreen.typeInto(label: String, text: String, value: () -> String) {
        repeat(2) {
            val at = boundsOf(label).center
            view.tap(at.x, at.y)
            settle(300)
            view.type(text)
            settle(300)
            if (value().isNotEmpty()) return assertEquals(text, value())
        }
        throw AssertionError("typing into $label did nothing")
    }

    @Test
    fun aSavedProviderAnswersStaysAndIsRemoved() {
        val screen = AppScreen(stub.port)
        val vm = screen.activity.appState.value
        val s = vm.state.value.strings
        val endpoint = "http://127.0.0.1:${stub.port}"
        screen.openSheet()
        // AppScreen's provider is loaded into the open form, not saved.
        screen.tapUntil("02") { screen.texts().contains(ApiProvider.CUSTOM.nameEn) }
        assertTrue(vm.state.value.savedProviders.isEmpty())
        screen.tapUntil(ApiProvider.CUSTOM.nameEn) { vm.state.value.apiKey.isEmpty() && vm.state.value.apiEndpoint.isEmpty() }
        screen.typeInto(s.apiKey, "saved-key") { vm.state.value.apiKey }
        screen.typeInto(s.apiEndpoint, endpoint) { vm.state.value.apiEndpoint }
        screen.tapUntil(s.confirm) { vm.state.value.savedProviders.isNotEmpty() }
        assertTrue(screen.view.tapText(s.close))
        assertTrue(screen.until { !screen.texts().contains(s.confirm) })

        screen.send("through the saved provider")
        assertTrue("no answer", screen.until { screen.texts().any { "You said:" in it && "through the saved provider" in it } })

        val again = SettingsViewModel(RuntimeEnvironment.getApplication()).state.value
        assertEquals(listOf(ApiProvider.CUSTOM), again.savedProviders.map { it.preset })
        assertEquals(endpoint, again.apiEndpoint)
        assertEquals("saved-key", again.apiKey)

        // The row's close button, at the right of the saved endpoint.
        screen.openSheet()
        screen.tapUntil("02") { screen.texts().contains(endpoint) }
        val row = screen.boundsOf(endpoint)
        val close = screen.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot }
            .filter { it.left > row.right && it.center.y in row.top - 60..row.bottom + 60 }.maxBy { it.left }
        screen.view.tap(close.center.x, close.center.y)
        assertTrue(screen.until { vm.state.value.savedProviders.isEmpty() })
        assertTrue(SettingsViewModel(RuntimeEnvironment.getApplication()).state.value.savedProviders.isEmpty())
    }

    @Test
    fun aModelPickedOnTheAgentPageIsShownUsedAndKept() {
        val screen = AppScreen(stub.port)
        val vm = screen.activity.appState.value
        val s = vm.state.value.strings
        // Saved without a model, as the form's confirm button saves a custom provider.
        PresetUpdater(vm, SavedProvider(ApiProvider.CUSTOM, "saved-key", "http://127.0.0.1:${stub.port}", "", ""), 1)()
        SettingsAction(vm, 2)()
        screen.openSheet()
        screen.tapUntil(ApiProvider.CUSTOM.nameEn) { screen.texts().contains(s.refreshModelList) }
        screen.tapUntil(s.refreshModelList) { screen.texts().contains("stub-think") }
        screen.tapUntil("stub-think") { vm.state.value.savedProviders.single().model == "stub-think" }
        // Shown as picked: its radio and the provider's "Current" tag.
        val rows = { screen.nodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "stub-think" } }.map { it.boundsInRoot } }
        assertTrue(screen.until { screen.texts().contains(s.current) && screen.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Selected) == true && rows().any { n.boundsInRoot.center.y in it.top..it.bottom } } })
        assertTrue(screen.view.tapText(s.close))

        // The stand-in's think model wraps a note on the request in <think>: the next call carried it.
        screen.send("which model")
        val agents = ViewModelProvider.create(screen.activity)[AgentViewModel2::class]
        assertTrue("no thinking", screen.until { agents.sessions[agents.currentAgent]!!.queue.value.any { it is ThinkingProcess && it.steps.any { "The request holds" in it.thought } } })
        assertTrue(screen.texts().any { it.endsWith("/ stub-think") })
        assertEquals("stub-think", SettingsViewModel(RuntimeEnvironment.getApplication()).state.value.modelName)
    }

    @Test
    fun aSwarmRoleRunsOnTheSavedProviderPickedForIt() {
        val screen = AppScreen(stub.port)
        val vm = screen.activity.appState.value
        val endpoint = "http://127.0.0.1:${stub.port}"
        val main = SavedProvider(ApiProvider.CUSTOM, "k", endpoint, "stub-chat", "")
        // A second provider saved as the form's confirm button saves it, then AppScreen's main one back in the form.
        PresetUpdater(vm, SavedProvider(ApiProvider.SELF_HOSTED, "saved-key", endpoint, "stub-think", ""), 1)()
        SettingsAction(vm, 2)()
        PresetUpdater(vm, main, 1)()

        screen.openSheet()
        screen.tapUntil("02") { screen.texts().contains("coder") }
        screen.tapUntil("coder") { vm.state.value.swarmRoles["coder"]?.model == "stub-think" }
        assertTrue(screen.view.tapText(vm.state.value.strings.close))
        val engine = ViewModelProvider.create(screen.activity)[AgentViewModel2::class].let { it.sessions[it.currentAgent]!!.engine!! }
        assertTrue(screen.until { engine.roleProviders["coder"]?.model == "stub-think" })
        assertEquals(mapOf("coder" to "stub-think"), SettingsViewModel(RuntimeEnvironment.getApplication()).state.value.swarmRoles.mapValues { it.value.model })

        // The coder's worker gets through with the saved key; a role left on the main provider is refused (key "k").
        fun work(role: String) = runBlocking {
            val swarm = SwarmAgent(engine, engine.provider!!)
            val task = SwarmSubtask("1", "check the build", role = role)
            val budget = SwarmBudget(10)
            swarm.execute(task, emptyMap(), budget, 3, 0, {}, SwarmRuntimeSnapshotTask(swarm, "t", 0L, budget, listOf(task)))
        }
        assertTrue(work("coder").summary, work("coder").summary.contains("check the build"))
        assertFalse(work("writer").summary.contains("check the build"))
    }
}
