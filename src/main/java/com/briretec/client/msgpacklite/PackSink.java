package com.briretec.client.msgpacklite;

import java.io.IOException;

/**
 * Where MessagePacker writes: single bytes, byte runs, and a marker byte followed by a big-endian
 * value.
 */
public interface PackSink {
    void flush() throws IOException;

    void writeBytes(byte[] value, int off, int len) throws IOException;

    void writeByte(byte value) throws IOException;

    void writeTaggedByte(byte marker, byte value) throws IOException;

    void writeTaggedShort(byte marker, short value) throws IOException;

    void writeTaggedInt(byte marker, int value) throws IOException;

    void writeTaggedLong(byte marker, long value) throws IOException;

    void writeTaggedFloat(byte marker, float value) throws IOException;

    void writeTaggedDouble(byte marker, double value) throws IOException;

    void close() throws IOException;
}
