/*
 * Holds a text string that acts as an emoji-scan callback, as an SQL query with no bound
 * arguments, and as its own result. On a match it flags the glyph and stops the scan.
 */
package emoji

import android.text.TextUtils
import database.SqlProgram
import database.SqlQuery

class TextQuery(@JvmField val text: String, @JvmField val kind: Int) : EmojiCallback, SqlQuery {

    /**
     * The one-argument form uses kind 1, which makes toString fall back to the default.
     */
    constructor(query: String) : this(query, 1)

    override fun handleEmoji(sequence: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        if (TextUtils.equals(sequence.subSequence(start, end), text)) {
            // Keep the low two bits and mark the glyph as excluded.
            glyph.state = glyph.state and 3 or 4
            // Returning false ends the scan at the first span that matches the text exactly.
            return false
        }
        return true
    }

    override fun getSql(): String {
        return text
    }

    override fun bindTo(program: SqlProgram?) {}

    override fun getResult(): Any {
        return this
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 2 wraps the text in angle brackets.
            2 -> "<$text>"
            else -> super.toString()
        }
    }
}
