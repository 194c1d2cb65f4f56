/*
 * Sets the hosting activity's system bar appearance to light when the theme is not dark. It picks
 * the window controller by API level and restores nothing on dispose.
 */
package app.ui.screens

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class WindowStyleEffect(
    private val view: View,
    private val darkTheme: Boolean,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val view = view
        // This cast throws ClassCastException if the view's context is not an Activity.
        val window = (view.context as Activity).window
        val isLight = !darkTheme
        if (Build.VERSION.SDK_INT >= 30) {
            androidx.core.view.m_2(view).i = view
        }
        val controller = if (Build.VERSION.SDK_INT >= 30) androidx.core.view.d0_2(window) else androidx.core.view.c0_2(window)
        // Light system bar appearance when the theme is not dark
        controller.G(isLight)
        // Dispose is empty, so the bar appearance persists after the effect leaves composition.
        return object : DisposableEffectResult {
            override fun dispose() {
            }
        }
    }
}
