/*
 * Exercises SettingsViewModel against a local LLM server that LlmStubRule starts once for the
 * class. The server accepts key test-key and lists models stub-chat and stub-think. Each test gets
 * a fresh DataPaths folder, and persistence is checked by building another SettingsViewModel on
 * the same application and reading its state. Numbered SettingsAction and ValueChangeHandler
 * objects are invoked directly in place of taps. waitFor polls the state while pumping the main
 * looper, for results that arrive in the background. The last test composes
 * AgentProviderModelPanel and taps it.
 */
package app.ui.screens

import testing.LlmStubRule
import android.app.Application
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.agent.chat.AgentMode
import app.chat.RequestThrottler
import com.soltevel.kernel.DataPaths
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.ClassRule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Providers, model list and preferences through SettingsViewModel, against the LLM stand-in in stubs/. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    companion object {
        @JvmField
        @ClassRule
        val stub = LlmStubRule("target/llm-stub-settings.log", "--key", "test-key", "--models", "stub-chat,stub-think")
    }

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Read on each use from Robolectric, which supplies the application for the running test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before any view model is built, since the restart checks rely on construction
        // reading back what earlier instances saved in this folder.
        DataPaths.init(tmp.root)
    }

    /**
     * Polls every 50 ms and idles the main looper between checks so that posted results are
     * applied. After 15 seconds it throws with the current state; otherwise it returns the state
     * that passed.
     */
    private fun waitFor(vm: SettingsViewModel, cond: (SettingsState) -> Boolean): SettingsState {
        val deadline = System.currentTimeMillis() + 15_000
        while (!cond(vm.state.value)) {
            check(System.currentTimeMillis() < deadline) { "timed out: ${vm.state.value}" }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return vm.state.value
    }

    @Test
    fun savedProvidersSurviveARestartAndCanBeSwitchedAndRemoved() {
        val vm = SettingsViewModel(app)
        vm.applyPreset(ApiProvider.DEEPSEEK)
        vm.setApiKey("sk-deep")
        // Action 2, run after filling the form, puts the current provider into the saved list, as
        // the restart check below shows.
        SettingsAction(vm, 2)()
        // The add button clears the form, so switching the preset starts no fetch with the old key.
        SettingsAction(vm, 4)()
        vm.applyPreset(ApiProvider.QWEN)
        vm.setApiKey("sk-qwen")
        SettingsAction(vm, 2)()
        // Saving the same preset again replaces its entry instead of adding one.
        vm.setApiKey("sk-qwen-2")
        SettingsAction(vm, 2)()

        // A new view model reads the list back: DEEPSEEK then QWEN, with QWEN's replaced key
        // sk-qwen-2 and the preset's default endpoint.
        val again = SettingsViewModel(app)
        val saved = again.state.value.savedProviders
        assertEquals(listOf(ApiProvider.DEEPSEEK, ApiProvider.QWEN), saved.map { it.preset })
        assertEquals("sk-qwen-2", saved[1].apiKey)
        assertEquals(ApiProvider.QWEN.defaultEndpoint, saved[1].endpoint)

        // Applying the first saved entry restores its preset and its key into the form.
        PresetUpdater(again, saved[0], 1)()
        assertEquals(ApiProvider.DEEPSEEK, again.state.value.selectedProvider)
        assertEquals("sk-deep", again.state.value.apiKey)

        // The removal is persisted, so a third view model sees only QWEN.
        again.removeProvider(saved[0])
        assertEquals(listOf(ApiProvider.QWEN), SettingsViewModel(app).state.value.savedProviders.map { it.preset })
    }

    @Test
    fun theProviderSavedLastIsActiveAfterARestart() {
        val vm = SettingsViewModel(app)
        vm.applyPreset(ApiProvider.SELF_HOSTED)
        // Field 2 takes the endpoint and field 1 the key, as the restored state below confirms.
        ValueChangeHandler(vm, 2)("http://127.0.0.1:${stub.port}")
        ValueChangeHandler(vm, 1)("test-key")
        vm.setModel("stub-think")
        SettingsAction(vm, 2)()

        // After a restart the selection is the last saved provider, with its endpoint, its key and
        // the chosen model.
        val st = SettingsViewModel(app).state.value
        assertEquals(ApiProvider.SELF_HOSTED, st.selectedProvider)
        assertEquals("http://127.0.0.1:${stub.port}", st.apiEndpoint)
        assertEquals("test-key", st.apiKey)
        assertEquals("stub-think", st.modelName)
    }

    @Test
    fun aBrokenSavedListFallsBackToTheSingleSavedSelection() {
        // Raw vault writes set up an unparsable saved list next to single-provider keys.
        val vault = SettingsViewModel(app).vault
        vault.store("saved_providers_json", "{not json")
        vault.store("api_key", "sk-old")
        vault.store("api_endpoint", ApiProvider.KIMI.defaultEndpoint)
        vault.store("model_name", "moonshot-v1-32k")
        // The broken JSON is dropped and one SavedProvider is rebuilt from the single keys, with
        // KIMI as its preset although only the endpoint names it, and an empty last field.
        val saved = SettingsViewModel(app).state.value.savedProviders
        assertEquals(listOf(SavedProvider(ApiProvider.KIMI, "sk-old", ApiProvider.KIMI.defaultEndpoint, "moonshot-v1-32k", "")), saved)
    }

    @Test
    fun connectionTestAndModelListUseTheEndpointModelsRoute() {
        val vm = SettingsViewModel(app)
        vm.applyPreset(ApiProvider.SELF_HOSTED)
        ValueChangeHandler(vm, 2)("http://127.0.0.1:${stub.port}")
        ValueChangeHandler(vm, 1)("wrong-key")
        // Action 1 runs the connection test; with the wrong key its result shows in balance as Err
        // 401.
        SettingsAction(vm, 1)()
        assertEquals("Err 401", waitFor(vm) { !it.isTesting }.balance)

        ValueChangeHandler(vm, 1)("test-key")
        SettingsAction(vm, 1)()
        // Requiring OK as well keeps the earlier Err 401 from satisfying the wait.
        assertEquals("OK", waitFor(vm) { !it.isTesting && it.balance == "OK" }.balance)

        // The fetched list replaces remoteModels in the server's order, and a current model
        // missing from it is swapped for the first entry.
        vm.fetchRemoteModels(ApiProvider.SELF_HOSTED)
        assertEquals(listOf("stub-chat", "stub-think"), waitFor(vm) { it.remoteModelsFetched }.remoteModels)
        // A model the list lacks gives way to the first one listed.
        assertEquals("stub-chat", vm.state.value.modelName)

        // An endpoint that already names the version and the chat path tests the same models route.
        ValueChangeHandler(vm, 2)("http://127.0.0.1:${stub.port}/v1/chat/completions")
        SettingsAction(vm, 1)()
        assertEquals("OK", waitFor(vm) { !it.isTesting }.balance)
    }

    @Test
    fun preferencesArePersistedUnderTheConfigFolder() {
        val vm = SettingsViewModel(app)
        val theme = vm.state.value.themeMode
        // Action 9 moves the theme on by one entry, as the restart check below confirms.
        SettingsAction(vm, 9)()
        SettingsAction(vm, 10)()
        vm.setAutoTranslate(true)
        vm.setPowerSaver(true)

        val again = SettingsViewModel(app).state.value
        // Worked example: with three entries and the theme at index 2, (2 + 1) % 3 is 0, so the
        // expected theme wraps around to the first entry.
        assertEquals(ThemeMode.entries[(ThemeMode.entries.indexOf(theme) + 1) % ThemeMode.entries.size], again.themeMode)
        assertTrue(again.useChinese)
        assertTrue(again.autoTranslate)
        assertTrue(again.isPowerSaverEnabled)
        assertEquals("true", File(DataPaths.CONFIG, "use_chinese").readText())

        // An unknown theme name keeps the default; only the exact text "false" turns Chinese off.
        File(DataPaths.CONFIG, "theme_mode").writeText("Sepia")
        File(DataPaths.CONFIG, "use_chinese").writeText("")
        val odd = SettingsViewModel(app).state.value
        assertEquals(SettingsState(ApiProvider.OPENAI, "", "", "").themeMode, odd.themeMode)
        assertTrue(odd.useChinese)
        File(DataPaths.CONFIG, "use_chinese").writeText("false")
        assertFalse(SettingsViewModel(app).state.value.useChinese)
    }

    @Test
    fun agentRunParametersAreClampedAndPartialInputIsKept() {
        val vm = SettingsViewModel(app)
        // 500 steps is clamped down to 200 and a 5-second timeout up to 10, while a concurrency of
        // 3 passes unchanged. Concurrency and timeout are also copied into RequestThrottler and
        // LinuxCommandExecutor, the latter in milliseconds (10 s gives 10000).
        vm.onAction(SettingsAction.UpdateAgentMaxSteps("500"))
        vm.onAction(SettingsAction.UpdateAgentLlmMaxConcurrency("3"))
        vm.onAction(SettingsAction.UpdateAgentCommandTimeout("5"))
        vm.onAction(SettingsAction.UpdateAgentMode(AgentMode.MANUAL))
        val st = vm.state.value
        assertEquals(200, st.maxSteps)
        assertEquals(3, st.llmMaxConcurrency)
        assertEquals(3, RequestThrottler.maxConcurrency)
        assertEquals(10, st.commandTimeoutSec)
        assertEquals(10_000L, com.soltevel.kernel.cli.LinuxCommandExecutor.timeoutMs)
        assertEquals(AgentMode.MANUAL, st.agentMode)
        // Text that is not a number leaves the value as it was.
        vm.onAction(SettingsAction.UpdateAgentMaxSteps(""))
        assertEquals(200, vm.state.value.maxSteps)
        vm.onAction(SettingsAction.UpdateAgentCommandTimeout("60"))
    }

    /** Renders frames past the open/close animations, so their content takes taps. */
    private fun settle(view: androidx.compose.ui.platform.ComposeView) {
        // Three rounds of a frame, a 400 ms sleep and a looper drain give roughly 1.2 s for
        // animations to finish.
        repeat(3) {
            view.png()
            Thread.sleep(400)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun theProviderPanelRefreshesItsModelPickerAndSelectsARemoteModel() {
        val vm = SettingsViewModel(app)
        vm.applyPreset(ApiProvider.SELF_HOSTED)
        ValueChangeHandler(vm, 2)("http://127.0.0.1:${stub.port}")
        ValueChangeHandler(vm, 1)("test-key")
        // The provider is saved before composing and is then picked in the panel by its English
        // name.
        SettingsAction(vm, 2)()
        var picked = ""
        val view = androidx.compose.ui.platform.ComposeView(app)
        view.setContent {
            // Collecting readOnlyState recomposes the panel on each state change, so fetched
            // models appear without rebuilding the view.
            val st by vm.readOnlyState.collectAsState()
            Column { AgentProviderModelPanel(st, vm, st.apiEndpoint, st.modelName) { picked = it } }
        }
        settle(view)
        assertTrue(view.tapText(ApiProvider.SELF_HOSTED.nameEn))
        settle(view)
        assertTrue(view.tapText(vm.state.value.strings.refreshModelList))
        // Waits for remoteModelsFetched before settling, so that the picker lists the fetched
        // names.
        waitFor(vm) { it.remoteModelsFetched }
        settle(view)
        assertTrue(view.tapText("stub-think"))
        // One tap must both reach the panel's callback and set the view model's model name.
        assertEquals("stub-think", picked)
        assertEquals("stub-think", vm.state.value.modelName)
    }
}
