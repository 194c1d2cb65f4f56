/*
 * Read side of the I/O layer: read fills an okio Buffer given a byte count, and timeout gives its
 * Timeout.
 */
package net.io;

import java.io.Closeable;
import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
