/*
 * Wraps a low-level path iterator as a Kotlin Iterator of PathSegment. The delegate is chosen
 * once, from the SDK level. Each call to next has the delegate fill its reused point buffer, then
 * copies only the coordinates that verb needs into new PointF objects. Because of that copy, a
 * returned segment stays the same when the buffer is overwritten by the next call.
 */
package graphics.path

import android.graphics.Path
import android.graphics.PointF
import android.os.Build

import androidx.graphics.path.PathIteratorPreApi34Impl

internal class PathSegmentIterator(
    path: Path,
    conicEvaluation: Int,
    weight: Float,
) : Iterator<PathSegment> {

    /**
     * API 34 and later use Api34PathIterator; older releases use PathIteratorPreApi34Impl.
     */
    val delegate: AbstractPathIterator =
        if (Build.VERSION.SDK_INT >= 34) {
            Api34PathIterator(path, conicEvaluation, weight)
        } else {
            PathIteratorPreApi34Impl(path, conicEvaluation, weight)
        }

    override fun hasNext(): Boolean = delegate.hasMore()

    override operator fun next(): PathSegment {
        val points = delegate.points
        val verb = delegate.nextVerb(points, 0)

        // Done and Close return shared constant segments instead of allocating new ones.
        return if (verb == PathVerb.Done) {
            PathSegmentConstants.DONE
        } else if (verb == PathVerb.Close) {
            PathSegmentConstants.CLOSE
        } else {
            // A conic's weight sits at index 6, after its three points; every other verb gets 0.
            val weight = if (verb == PathVerb.Conic) points[6] else 0.0f

            val pointsArray =
                    when (verb) {
                        PathVerb.Move -> arrayOf(PointF(points[0], points[1]))
                        PathVerb.Line -> arrayOf(PointF(points[0], points[1]), PointF(points[2], points[3]))
                        PathVerb.Quadratic,
                        PathVerb.Conic -> arrayOf(
                                PointF(points[0], points[1]),
                                PointF(points[2], points[3]),
                                PointF(points[4], points[5]),
                            )
                        PathVerb.Cubic -> arrayOf(
                                PointF(points[0], points[1]),
                                PointF(points[2], points[3]),
                                PointF(points[4], points[5]),
                                PointF(points[6], points[7]),
                            )
                        else -> emptyArray<PointF>()
                    }
            PathSegment(verb, pointsArray, weight)
        }
    }
}
