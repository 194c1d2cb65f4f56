package app.work

import app.download.Version

/** Comparisons shared by the plugin market and the file lists. */
object ComparisonUtils {
    /** Reads "1.2.3" (a leading "v" and any "-suffix" ignored; missing or unreadable parts are 0). */
    @JvmStatic
    fun parseVersion(text: String): Version {
        val parts = text.trim().removePrefix("v").substringBefore('-').substringBefore('+').split(".")
        fun part(i: Int) = parts.getOrNull(i)?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
        return Version(part(0), part(1), part(2))
    }

    @JvmStatic
    fun compare(a: Long, b: Long): Int = a.compareTo(b)

    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
