/*
 * Serializes values into an OutputStream for the pack format. Raw bytes pass straight through.
 * Each tagged write emits a one-byte marker, then the value in DataOutputStream's big-endian
 * layout, so writeTaggedShort(m, 0x1234) produces m, 0x12, 0x34. Closing the writer closes the
 * wrapped stream.
 */
package com.briretec.client.msgpacklite;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataStreamWriter implements PackSink
{
    private DataOutputStream out;

    public DataStreamWriter(OutputStream out)
    {
        this.out = new DataOutputStream(out);
    }

    /**
     * Does nothing: bytes reach the wrapped stream as each write happens, and that stream is never
     * flushed from here.
     */
    @Override
    public void flush() throws IOException
    {
    }

    @Override
    public void writeBytes(byte[] value, int off, int len) throws IOException
    {
        out.write(value, off, len);
    }

    @Override
    public void writeByte(byte value) throws IOException
    {
        // write(int) keeps only the low eight bits, so a negative byte such as -1 goes out as
        // 0xFF.
        out.write(value);
    }


    @Override
    public void writeTaggedByte(byte marker, byte value) throws IOException {
        out.write(marker);
        out.write(value);
    }

    @Override
    public void writeTaggedShort(byte marker, short value) throws IOException
    {
        out.write(marker);
        out.writeShort(value);
    }

    @Override
    public void writeTaggedInt(byte marker, int value) throws IOException
    {
        out.write(marker);
        out.writeInt(value);
    }

    @Override
    public void writeTaggedLong(byte marker, long value) throws IOException
    {
        out.write(marker);
        out.writeLong(value);
    }

    @Override
    public void writeTaggedFloat(byte marker, float value) throws IOException
    {
        out.write(marker);
        out.writeFloat(value);
    }

    @Override
    public void writeTaggedDouble(byte marker, double value) throws IOException
    {
        out.write(marker);
        out.writeDouble(value);
    }

    @Override
    public void close() throws IOException
    {
        out.close();
    }
}
