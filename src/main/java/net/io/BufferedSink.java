/*
 * Sink that is also an NIO WritableByteChannel, adding writeAll and writeUtf8.
 */
package net.io;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    long writeAll(Source source);

    BufferedSink writeUtf8(String str);
}
