/*
 * Source that is also an NIO ReadableByteChannel, adding readFully into a Buffer, skip, select
 * over ByteStringSegments, and the members u and H.
 */
package net.io;

import java.nio.channels.ReadableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface BufferedSource extends Source, ReadableByteChannel {
    long u(ByteString byteString);

    void readFully(Buffer sink, long byteCount);

    int select(ByteStringSegments options);

    void skip(long byteCount);

    String H();
}
