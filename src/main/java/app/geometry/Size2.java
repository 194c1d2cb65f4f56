/*
 * Holds an immutable width and height pair of ints.
 */
package app.geometry;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height, DefaultConstructorMarker valueCallback) {
        this.width = width;
        this.height = height;
    }
}
