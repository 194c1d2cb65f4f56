/*
 * Reads a bundled raw text resource as UTF-8 and returns an empty string on any failure.
 */
package app.ui.screens

import android.content.Context
import app.R

private suspend fun readRawResource(appContext: Context): String {
    return try {
        appContext.resources.openRawResource(R.raw.crab_demo).bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (_: Exception) {
        ""
    }
}
