/*
 * Orders three-part versions by major, then minor, then patch, so 1.10.0 sorts after 1.9.5.
 * toString joins the parts with dots.
 */
package app.download

data class Version(
    val major: Int,
    val minor: Int,
    val patch: Int,
) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        for (selector in arrayOf(Version::major, Version::minor, Version::patch)) {
            val cmp = selector(this).compareTo(selector(other))
            if (cmp != 0) return cmp
        }
        return 0
    }

    override fun toString(): String = "$major.$minor.$patch"
}
