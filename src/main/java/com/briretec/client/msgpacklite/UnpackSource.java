package com.briretec.client.msgpacklite;

import java.io.IOException;

/**
 * Where MessageUnpacker reads from. Fixed-width reads stay buffered until consumeBuffer is called.
 */
public interface UnpackSource {
    boolean hasMore();

    int readFully(byte[] destination, int offset, int len) throws IOException;

    byte readByte() throws IOException;

    void consumeBuffer();

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    float readFloat() throws IOException;

    double readDouble() throws IOException;

    void close() throws IOException;
}
