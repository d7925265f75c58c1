/*
 * Reads pack-format values from an InputStream and counts consumed bytes in position, so hasMore
 * reports whether the length given to the constructor is used up. Single bytes and byte runs
 * advance position directly. Multi-byte numbers are gathered into an 8-byte scratch buffer and
 * decoded big-endian through the wrapping ByteBuffer, and position advances for them only when
 * consumeBuffer is called. Callers need to call consumeBuffer after each numeric read, because
 * fillBuffer skips reading while bufferedCount already covers the requested size.
 */
package com.briretec.client.msgpacklite;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class StreamUnpacker implements UnpackSource {
    private final InputStream input;

    private byte[] buffer;

    private ByteBuffer byteBuffer;

    private int bufferedCount;

    private int position = 0;

    private int limit = 0;

    public StreamUnpacker(InputStream input, int len) {
        this.input = input;
        this.buffer = new byte[8];
        this.byteBuffer = ByteBuffer.wrap(buffer);
        this.bufferedCount = 0;
        this.limit = len;
    }

    @Override
    public boolean hasMore() {
        return position < limit;
    }

    @Override
    public int readFully(byte[] destination, int offset, int len) throws IOException {
        // Counts down the bytes still wanted while offset moves forward, since read may return
        // fewer bytes than asked. The original len is returned.
        int len2 = len;

        while (len2 > 0) {
            int cnt = input.read(destination, offset, len2);

            // A zero or negative count ends the loop with EOFException, so a short stream never
            // returns partial data.
            if (cnt <= 0) {
                throw new EOFException();
            }

            advance(cnt);
            len2 -= cnt;
            offset += cnt;
        }

        return len;
    }

    @Override
    public byte readByte() throws IOException {
        int val = input.read();

        if (val < 0) {
            throw new EOFException();
        }
        advanceOne();

        return (byte) val;
    }

    @Override
    public void consumeBuffer() {
        advance(bufferedCount);
        bufferedCount = 0;
    }

    private void fillBuffer(int size) throws IOException {
        while (bufferedCount < size) {
            int r = input.read(buffer, bufferedCount, size - bufferedCount);

            if (r < 0) {
                throw new EOFException();
            }

            bufferedCount += r;
        }
    }

    @Override
    public short readShort() throws IOException {
        fillBuffer(2);
        return byteBuffer.getShort(0);
    }

    @Override
    public int readInt() throws IOException {
        fillBuffer(4);
        return byteBuffer.getInt(0);
    }

    @Override
    public long readLong() throws IOException {
        fillBuffer(8);
        return byteBuffer.getLong(0);
    }

    @Override
    public float readFloat() throws IOException {
        fillBuffer(4);
        return byteBuffer.getFloat(0);
    }

    @Override
    public double readDouble() throws IOException {
        fillBuffer(8);
        return byteBuffer.getDouble(0);
    }

    protected final void advance(int size) {
        position += size;
    }

    protected final void advanceOne() {
        position += 1;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
