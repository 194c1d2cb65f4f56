package testing

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.screens.ApiProvider
import app.ui.screens.PresetUpdater
import app.ui.screens.SavedProvider
import com.soltevel.shell.MainActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * MainActivity started under Robolectric, its agents on the LLM stand-in at [port], past the intro;
 * reads the screen's texts and types into its input bar.
 */
class AppScreen(port: Int) {
    val activity: MainActivity
    val view: ComposeView

    init {
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().dataDir, "sdcard").path)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The saved provider card loads its provider into the settings, which the screen hands the agents.
        PresetUpdater(activity.appState.value, SavedProvider(ApiProvider.CUSTOM, "k", "http://127.0.0.1:$port", "stub-chat", ""), 1).invoke()
        view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        settle(3500)
    }

    fun nodes(): List<SemanticsNode> {
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
    }

    fun texts() = nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the input field, types [text] and, unless it ends in Enter (which sends), taps the send button beside it. */
    fun send(text: String) {
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
        view.tap(field.center.x, field.center.y)
        settle(300)
        view.type(text)
        settle(300)
        if (text.endsWith("\n")) return
        val button = nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .map { it.boundsInRoot }.filter { it.left >= field.right && it.center.y in field.top..field.bottom }.minBy { it.left }
        view.tap(button.center.x, button.center.y)
    }

    /** The bounds of the node showing exactly [text]. */
    fun boundsOf(text: String) =
        nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.boundsInRoot

    /** Taps the node showing [text], again if the first tap showed nothing (until [done]). */
    fun tapUntil(text: String, done: () -> Boolean) {
        repeat(2) {
            val at = boundsOf(text).center
            view.tap(at.x, at.y)
            if (until(done)) return
        }
        throw AssertionError("tapping $text did nothing")
    }

    /**
     * Opens the input bar's sheet with the plus left of the input field and, once the sheet has slid up
     * into the screen, taps the tile above the label [label].
     */
    fun tapInSheet(label: String) {
        val clickable = { nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }.map { it.boundsInRoot } }
        val field = nodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }.boundsInRoot
        val plus = clickable().filter { it.right <= field.left && it.center.y in field.top..field.bottom }.maxBy { it.left }
        view.tap(plus.center.x, plus.center.y)
        val text = { nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }?.boundsInRoot }
        check(until { (text()?.bottom ?: Float.MAX_VALUE) < view.height }) { "no sheet with $label" }
        settle(500)
        val at = text()!!
        val tile = clickable().filter { at.center.x in it.left..it.right && it.bottom <= at.top + 1 }.maxBy { it.bottom }
        view.tap(tile.center.x, tile.center.y)
    }

    fun until(check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            settle(200)
            if (check()) return true
        }
        return false
    }

    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            ShadowLooper.idleMainLooper()
            view.png()
            Thread.sleep(40)
        } while (System.currentTimeMillis() < end)
    }
}
