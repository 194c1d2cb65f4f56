/*
 * Base for path iterators: subclasses count verbs, report whether more remain, and write each
 * verb's points into a float buffer. The native library loads once, when the class is first
 * initialized.
 */
package graphics.path

import android.graphics.Path
import androidx.graphics.path.PathSegment.Type as PathVerb

internal abstract class AbstractPathIterator(val path: Path, val conicEvaluation: Int, val weight: Float) {

    // Scratch buffer receiving the points of the current verb.
    val points = FloatArray(8)

    abstract fun countVerbs(closed: Boolean): Int

    abstract fun hasMore(): Boolean

    abstract fun nextVerb(points: FloatArray, offset: Int): PathVerb

    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
