// Stand-in for activity-compose's setContent, which needs Android's Compose UI: it sets a ComposeView
// (the stand-in that renders with desktop Compose's ImageComposeScene) as the Activity's content view, or
// gives the one already set the new content. [parent] is not used: the scene has its own recomposer.
package androidx.activity.compose

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView

fun Activity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
    if (existing != null) {
        existing.setContent(content)
    } else {
        ComposeView(this).apply {
            setContent(content)
            setContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
