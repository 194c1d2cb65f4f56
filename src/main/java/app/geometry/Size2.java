package app.geometry;

import app.functions.ValueCallback;

/**
 * Immutable width and height pair, both fixed at construction.
 */
public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height, ValueCallback valueCallback) {
        this.width = width;
        this.height = height;
    }
}
