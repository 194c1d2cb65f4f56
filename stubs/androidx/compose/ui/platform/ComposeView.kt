// Stand-in for ui-android's ComposeView: an Android View that hosts a composition. Android's Compose UI
// can't run on desktop Compose, so this View renders the composition with ui-desktop's ImageComposeScene
// (sized from the display metrics) and forwards taps and typed text to it; the host reads the picture
// with [png].
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

class ComposeView(context: Context) : View(context) {
    private val metrics = context.resources.displayMetrics
    private var scene: ImageComposeScene? = null
    private val startNanos = System.nanoTime()

    fun setContent(content: @Composable () -> Unit) {
        scene?.close()
        scene = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density, context.resources.configuration.fontScale)) {
            val providers = buildList {
                add(LocalContext provides context)
                add(LocalView provides this@ComposeView)
                add(LocalConfiguration provides context.resources.configuration)
                (context as? LifecycleOwner)?.let { add(LocalLifecycleOwner provides it) }
                (context as? ViewModelStoreOwner)?.let { add(LocalViewModelStoreOwner provides it) }
            }
            CompositionLocalProvider(*providers.toTypedArray(), content = content)
        }
    }

    private fun requireScene(): ImageComposeScene = scene ?: error("ComposeView has no content")

    /** Renders the current frame (clock = time since the content was set) and encodes it as PNG. */
    fun png(): ByteArray = requireScene().render(System.nanoTime() - startNanos).encodeToData()!!.bytes

    /** A press and release at [x], [y] in pixels. */
    fun tap(x: Float, y: Float) {
        val s = requireScene()
        s.sendPointerEvent(PointerEventType.Press, Offset(x, y))
        s.sendPointerEvent(PointerEventType.Release, Offset(x, y))
    }

    /** Types [text] into the focused text field, one typed-key event per character. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun type(text: String) {
        val s = requireScene()
        val source = java.awt.Canvas()
        for (ch in text) {
            s.sendKeyEvent(KeyEvent(java.awt.event.KeyEvent(source, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, ch)))
        }
    }

    fun disposeComposition() {
        scene?.close()
        scene = null
    }
}
