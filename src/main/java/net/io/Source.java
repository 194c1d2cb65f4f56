package net.io;

import java.io.Closeable;

/**
 * Closeable, so every implementation must release its resources in close.
 */
public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
