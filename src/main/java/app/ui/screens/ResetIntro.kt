/*
 * Shows the app's label centred on the theme background and drives its opacity from one
 * Animatable. A single coroutine fades it in, waits, fades it out and only then calls onFinish.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import app.theme.ThemeColors2
import kotlinx.coroutines.delay

/** The start screen: the app's name fades in, stays a moment, fades out, then [onFinish] runs. */
@Composable
fun ResetIntro(onFinish: () -> Unit) {
    val context = LocalContext.current
    // The label is read from the package manager once for each context, not on every
    // recomposition.
    val label = remember(context) { context.applicationInfo.loadLabel(context.packageManager).toString() }
    // Starting at 0 keeps the label invisible on the first frame, before the fade-in begins.
    val alpha = remember { Animatable(0f) }
    // Keyed on Unit, so the sequence runs once per entry into composition. If the screen leaves
    // composition early, the coroutine is cancelled and onFinish is never called.
    LaunchedEffect(Unit) {
        FadeInAnimator(alpha)
        delay(800)
        FadeOutAnimation(alpha)
        onFinish()
    }
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), contentAlignment = Alignment.Center) {
        // Reading alpha.value here recomposes the text on each animation frame.
        Text(label, modifier = Modifier.alpha(alpha.value), style = MaterialTheme.typography.headlineMedium, color = ThemeColors2.accentColor())
    }
}
