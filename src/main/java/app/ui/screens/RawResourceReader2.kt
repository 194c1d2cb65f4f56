/*
 * Reads the raw resource crab_demo as text, and returns an empty string if opening or reading
 * throws.
 */
package app.ui.screens

import android.content.Context
import app.R

internal class RawResourceReader2(private val context: Context) {
    fun read(): String {
        return try {
            context.resources.openRawResource(R.raw.crab_demo).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }
}
