package app.dream

import android.content.Context

/** The application context, set when the app starts, for code that runs outside a screen. */
object AppContextHolder {
    @Volatile
    var appContext: Context? = null
}
