// Stand-in for androidx.core's WindowCompat and WindowInsetsControllerCompat (compiled over the served
// AAR's own, which the build unpacks for its FileProvider), with the members the app calls: the
// light status/navigation bar appearance, through the platform WindowInsetsController (API 30+).
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

object WindowCompat {
    @JvmStatic
    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, view)
}

class WindowInsetsControllerCompat(private val window: Window, private val view: View) {
    private fun set(flag: Int, on: Boolean) {
        window.insetsController?.setSystemBarsAppearance(if (on) flag else 0, flag)
    }

    private fun get(flag: Int): Boolean = ((window.insetsController?.systemBarsAppearance ?: 0) and flag) != 0

    var isAppearanceLightStatusBars: Boolean
        get() = get(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        set(value) = set(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, value)

    var isAppearanceLightNavigationBars: Boolean
        get() = get(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        set(value) = set(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, value)
}
