package app.ui.screens

import android.content.Context

internal class RawResourceReader2(private val context: Context) {
    /**
     * Any failure opening or reading the resource gives an empty string.
     */
    fun read(): String {
        return try {
            context.resources.openRawResource(2131296257).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }
}
