/*
 * Packs several one-argument callbacks into one class and picks the behaviour by kind: divide a
 * float by value, draw a small circle coloured by value, build a Pipeline, or test a cache entry's
 * age.
 */
package app.cli.compat

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.soltevel.kernel.cli.Pipeline

class FleetFunction(private val value: Long, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? = when (kind) {
        3 -> { (p0 as Float) / value }
        2 -> { val scope = p0 as DrawScope; scope.drawCircle(Color(value.toULong()), 4f, Offset(4f, 4f)) }
        1 -> { Pipeline.create(value, p0 as Long) }
        // Here value is compared as the current time in milliseconds, e.g. value 400000 and
        // timestamp 50000 give 350000 > 300000, so true.
        0 -> { val e = p0 as Map.Entry<*,*>; (value - (e.value as TimedEntry<*>).timestamp > 300000L) }  // older than five minutes
        else -> { (p0 as Float) / value }
    }
}
