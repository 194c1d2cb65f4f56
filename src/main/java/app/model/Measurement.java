/*
 * Holds a serializable count and ratio, built only with the no-argument constructor, which sets
 * both to zero.
 */
package app.model;

import app.data.Data;

import java.io.Serializable;

public final class Measurement extends Data implements Serializable {
    public final int count;
    public final double ratio;

    public Measurement() {
        this.ratio = 0.0;
        this.count = 0;
    }

    @Override
    public final long getCount() {
        // The int count is widened to long to match the overridden signature.
        return this.count;
    }

    @Override
    public final double getRatio() {
        return this.ratio;
    }
}
