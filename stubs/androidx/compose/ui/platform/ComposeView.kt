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
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

class ComposeView(context: Context) : View(context) {
    private val metrics = context.resources.displayMetrics
    private var scene: ImageComposeScene? = null
    private val dispatcher = SceneDispatcher()
    private val startNanos = System.nanoTime()

    fun setContent(content: @Composable () -> Unit) {
        scene?.close()
        scene = ImageComposeScene(metrics.widthPixels, metrics.heightPixels, Density(metrics.density, context.resources.configuration.fontScale), coroutineContext = dispatcher) {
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

    /** Renders the current frame (its clock: the time since this view was made) and encodes it as PNG. */
    fun png(): ByteArray = frame().encodeToData()!!.bytes

    /**
     * Draws a frame once the AWT event thread has run what is queued on it: desktop Compose's
     * GlobalSnapshotManager sends the notices of state changes on that thread, and a frame drawn here
     * while a notice is still on its way there leaves the change out (the composition and layout stay
     * one frame behind). It draws holding the dispatcher's lock, which a delay ending on the timer thread takes first:
     * a resumed animation waits for the frame clock, which the drawing holds, so the two take their locks in one order.
     */
    private fun frame(): org.jetbrains.skia.Image {
        if (!java.awt.EventQueue.isDispatchThread()) {
            val passed = java.util.concurrent.CountDownLatch(1)
            java.awt.EventQueue.invokeLater { passed.countDown() }
            passed.await(2, java.util.concurrent.TimeUnit.SECONDS)
        }
        return synchronized(dispatcher) { dispatcher.drawing { requireScene().render(System.nanoTime() - startNanos) } }
    }

    /** A press and release at [x], [y] in pixels, on a fresh frame, as a device draws between events. */
    fun tap(x: Float, y: Float) {
        frame()
        press(x, y)
    }

    /** A mouse-wheel turn of [dy] notches at [x], [y] in pixels (positive scrolls the content up). */
    fun scroll(x: Float, y: Float, dy: Float) {
        frame()
        synchronized(dispatcher) { requireScene().sendPointerEvent(PointerEventType.Scroll, Offset(x, y), scrollDelta = Offset(0f, dy)) }
    }

    private fun press(x: Float, y: Float) = synchronized(dispatcher) {
        val s = requireScene()
        s.sendPointerEvent(PointerEventType.Press, Offset(x, y))
        s.sendPointerEvent(PointerEventType.Release, Offset(x, y))
    }

    /** A finger down ([down]) or lifted at [x], [y] in pixels, on a fresh frame: a press held between the two. */
    fun touch(x: Float, y: Float, down: Boolean) {
        frame()
        synchronized(dispatcher) { requireScene().sendPointerEvent(if (down) PointerEventType.Press else PointerEventType.Release, Offset(x, y)) }
    }

    /**
     * Taps the middle of the first node whose text or content description contains [text], looking in
     * the popups and dialogs (top first) before the main content; false if nothing shows it.
     * ImageComposeScene 1.7.3 keeps its semantics owners private, so they are read by reflection.
     */
    fun tapText(text: String): Boolean {
        val c = nodeShowing(text)?.boundsInRoot?.center ?: return false
        press(c.x, c.y)
        return true
    }

    /** The first node whose text or content description contains [text], popups and dialogs (top first) before the main content. */
    fun nodeShowing(text: String): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? {
            val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            if (texts.any { it.contains(text) }) return node
            return node.children.firstNotNullOfOrNull { find(it) }
        }
        frame()
        return semanticsOwners().firstNotNullOfOrNull { find(it.unmergedRootSemanticsNode) }
    }

    fun semanticsOwners(): List<SemanticsOwner> {
        fun field(target: Any, name: String): Any? = target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)
        fun semantics(owner: Any): SemanticsOwner = owner.javaClass.getMethod("getSemanticsOwner").invoke(owner) as SemanticsOwner
        val inner = field(requireScene(), "scene")!!
        val layers = (field(inner, "layers") as List<*>).filterNotNull().reversed()
        return layers.map { semantics(field(it, "owner")!!) } + semantics(field(inner, "mainOwner")!!)
    }

    /**
     * Types [text] into the focused text field, one typed-key event per character; a '\n' is an Enter key
     * press and release, as desktop Compose gets it from AWT.
     */
    @OptIn(ExperimentalComposeUiApi::class, InternalComposeUiApi::class)
    fun type(text: String) {
        val s = requireScene()
        val source = java.awt.Canvas()
        for (ch in text) {
            if (ch == '\n') {
                // A frame first, as a device draws between keys: the composition takes in the text typed so far.
                frame()
                for ((id, type) in listOf(java.awt.event.KeyEvent.KEY_PRESSED to KeyEventType.KeyDown, java.awt.event.KeyEvent.KEY_RELEASED to KeyEventType.KeyUp)) {
                    val awt = java.awt.event.KeyEvent(source, id, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, ch)
                    s.sendKeyEvent(KeyEvent(Key.Enter, type, ch.code, nativeEvent = awt))
                }
                continue
            }
            val awt = java.awt.event.KeyEvent(source, java.awt.event.KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, ch)
            s.sendKeyEvent(KeyEvent(Key.Unknown, KeyEventType.KeyDown, ch.code, nativeEvent = awt))
        }
    }

    /** The BackHandlers composed in this view, in composition order. */
    val backHandlers = mutableListOf<BackHandlerEntry>()

    class BackHandlerEntry(val enabled: () -> Boolean, val onBack: () -> Unit)

    /** Runs the last enabled BackHandler; false when none is enabled. */
    fun onBackPressed(): Boolean {
        val handler = backHandlers.lastOrNull { it.enabled() } ?: return false
        handler.onBack()
        return true
    }

    fun disposeComposition() {
        scene?.close()
        scene = null
    }
}

/**
 * The scene's coroutines run where they are resumed, as with Dispatchers.Unconfined (after the frame when
 * resumed while one is drawn, see [drawing]), but a delay ends on
 * this view's own timer thread rather than on kotlinx's one shared DefaultExecutor: on a device they run
 * on the main thread, and an effect that blocks after a delay holds up that screen only, not the delays
 * of every other screen in the process. A delay ends holding this dispatcher's lock, as the view's pointer events
 * arrive, so a pointer handler's timeout and the event it waits for reach it one after the other, as on the one main thread.
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
private class SceneDispatcher : kotlinx.coroutines.CoroutineDispatcher(), kotlinx.coroutines.Delay {
    private val timer = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it, "ComposeView-delay").apply { isDaemon = true } }

    /** What is resumed on this thread while it draws a frame; null when it draws none. */
    private val posted = ThreadLocal<MutableList<Runnable>?>()

    override fun isDispatchNeeded(context: kotlin.coroutines.CoroutineContext) = posted.get() != null

    override fun dispatch(context: kotlin.coroutines.CoroutineContext, block: Runnable) {
        val queue = posted.get()
        if (queue != null) queue.add(block) else block.run()
    }

    /**
     * Draws with [draw], running what it resumes on this dispatcher once the frame is drawn, as a device's main
     * thread runs what a frame posts after the frame: the recomposer, resumed while a new subcomposition applies,
     * would otherwise take the changes in before that subcomposition is known to it, and they would be lost to it.
     */
    fun <T> drawing(draw: () -> T): T {
        val queue = mutableListOf<Runnable>()
        posted.set(queue)
        try {
            return draw()
        } finally {
            posted.set(null)
            while (queue.isNotEmpty()) queue.removeAt(0).run()
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: kotlinx.coroutines.CancellableContinuation<Unit>) {
        val due = timer.schedule({ synchronized(this) { continuation.resume(Unit) { } } }, timeMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
        continuation.invokeOnCancellation { due.cancel(false) }
    }
}
