/*
 * Write side of the I/O layer: write takes bytes from an okio Buffer, and close and flush declare
 * no checked exception.
 */
package net.io;

import java.io.Closeable;
import java.io.Flushable;
import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush();

    Timeout timeout();

    void write(Buffer buffer, long bytes);
}
