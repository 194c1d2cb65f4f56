/*
 * Builds `MainActivity` under Robolectric, pumps the main looper while rendering for 3.5 s, and
 * saves a screenshot to `target`. It then taps the header's default agent and the avatar. In the
 * settings sheet it taps the clickable node whose text is exactly SolteVel, and expects a text
 * ending in `agents/SolteVel` to appear. `semantics` flattens every semantics owner's unmerged
 * tree, so nodes from the sheet and the header can be searched together. `settle` is the same
 * pump-and-render loop used after taps.
 */
package com.soltevel.shell

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class MainActivityStartTest {
    @Test
    fun startsIntoTheMainScreen() {
        ShadowEnvironment.addExternalDir(File(RuntimeEnvironment.getApplication().dataDir, "sdcard").path)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        val end = System.currentTimeMillis() + 3500
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // Rendering on each pass makes Compose draw frames while the looper is idled.
            view.png()
            Thread.sleep(40)
        }
        val png = view.png()
        File("target/start-test.png").writeBytes(png)
        // A non-empty PNG shows at least one frame was drawn.
        assertTrue(png.isNotEmpty())
        // The header of the main screen shows the default agent once the intro is over.
        assertTrue(view.tapText("SolteVel"))
        // The avatar opens the settings sheet; there the agent's name opens the agent's card.
        assertTrue(view.tapText("S"))
        settle(view, 800)
        // `last` is taken because the header's name is also clickable with that text. The test
        // relies on the sheet's node coming later in the flattened list.
        val name = semantics(view).last { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf("SolteVel") && it.config.getOrNull(SemanticsActions.OnClick) != null }
        view.tap(name.boundsInRoot.center.x, name.boundsInRoot.center.y)
        settle(view, 1500)
        assertTrue(semantics(view).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text.endsWith("agents/SolteVel") } })
    }

    private fun semantics(view: ComposeView): List<SemanticsNode> {
        // Each node is listed before its children, walked recursively through the unmerged tree,
        // so nodes inside merged groups appear on their own.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return view.semanticsOwners().flatMap { all(it.unmergedRootSemanticsNode) }
    }

    private fun settle(view: ComposeView, ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Unlike the do-while in `DarkThemeTest`, this loop runs no pass when `ms` is zero or
        // less.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            view.png()
            Thread.sleep(40)
        }
    }
}
