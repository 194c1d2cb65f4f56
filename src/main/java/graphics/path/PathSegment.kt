/*
 * Value type holding one path verb, its points and its conic weight. Equality and hashing compare
 * the points element by element, so segments built from separate PointF arrays with equal
 * coordinates are equal and produce the same hash. The weight is compared as a plain Float.
 */
package graphics.path

import android.graphics.PointF
import androidx.graphics.path.PathSegment.Type as PathVerb

import java.util.Arrays

internal class PathSegment(val type: PathVerb, val points: Array<PointF>, val weight: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PathSegment::class.java) return false

        other as PathSegment

        if (type != other.type) return false
        if (!points.contentEquals(other.points)) return false
        if (weight != other.weight) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + Arrays.hashCode(points)
        result = 31 * result + weight.hashCode()
        return result
    }

    override fun toString(): String =
        "PathSegment(type=$type, points=${Arrays.toString(points)}, weight=$weight)"
}
