/*
 * Encodes a value tree into MessagePack bytes held in memory. write dispatches on the runtime type
 * and recurses into maps, collections, arrays and packable beans, and beans become maps through
 * MessageMeta's cached field list. All output passes through the PackSink wrapping the
 * ByteArrayOutputStream, so toByteArray flushes that sink before copying the buffer. Dates are
 * written as epoch milliseconds and read back as plain integers.
 */
package com.briretec.client.msgpacklite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Writes values in the MessagePack format into a byte buffer. A {@link MessagePackable} is written
 * as a map from each field's key to its value.
 */
public class MessagePacker {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final PackSink out = new DataStreamWriter(buffer);

    /**
     * Flushing first moves any bytes the sink still holds into buffer. The result is a copy of
     * everything written so far, so later writes do not alter it.
     */
    public byte[] toByteArray() throws IOException {
        out.flush();
        return buffer.toByteArray();
    }

    public void close() throws IOException {
        out.close();
    }

    public MessagePacker write(Object value) throws Exception {
        if (value == null) {
            out.writeByte((byte) 0xc0);
        } else if (value instanceof Boolean) {
            out.writeByte((Boolean) value ? (byte) 0xc3 : (byte) 0xc2);
        } else if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            writeLong(((Number) value).longValue());
        } else if (value instanceof Float) {
            out.writeTaggedFloat((byte) 0xca, (Float) value);
        } else if (value instanceof Double) {
            out.writeTaggedDouble((byte) 0xcb, (Double) value);
        } else if (value instanceof String) {
            writeString((String) value);
        } else if (value instanceof byte[]) {
            writeBinary((byte[]) value);
        } else if (value instanceof Date) {
            writeLong(((Date) value).getTime());
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            writeMapHeader(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                write(entry.getKey());
                write(entry.getValue());
            }
        } else if (value instanceof Collection) {
            Collection<?> list = (Collection<?>) value;
            writeArrayHeader(list.size());
            for (Object item : list) {
                write(item);
            }
        } else if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            writeArrayHeader(length);
            for (int i = 0; i < length; i++) {
                write(Array.get(value, i));
            }
        } else if (value instanceof MessagePackable) {
            writeBean(value);
        } else {
            throw new MessageException("can not pack " + value.getClass());
        }
        return this;
    }

    /**
     * Null fields are left out.
     */
    private void writeBean(Object bean) throws Exception {
        MessageMeta.ClassSchema schema = MessageMeta.schemaOf(bean.getClass());
        // The map header needs the count of non-null fields before any entry is written, so fields
        // are scanned twice, once to count and once to write.
        int count = 0;
        for (FieldInfo field : schema.fields) {
            if (field.field.get(bean) != null) {
                count++;
            }
        }
        writeMapHeader(count);
        for (FieldInfo field : schema.fields) {
            Object fieldValue = field.field.get(bean);
            if (fieldValue != null) {
                // The annotation's number is the map key, written as an integer. For example,
                // field 3 holding "a" writes 0x03, then 0xa1 and the byte of 'a'.
                writeLong(field.name);
                write(fieldValue);
            }
        }
    }

    /**
     * The shortest form that holds the value.
     */
    private void writeLong(long v) throws IOException {
        // Non-negative values use unsigned markers and negative values use signed ones. For
        // example, 100 is the single byte 0x64, 200 is 0xcc 0xc8, and 300 is 0xcd 0x01 0x2c. Going
        // the other way, -1 is the single byte 0xff and -100 is 0xd0 0x9c. Values from 2^31 to
        // 2^32-1 wrap when cast to int but are stored as uint32 under 0xce.
        if (v >= 0) {
            if (v < 128) {
                out.writeByte((byte) v);
            } else if (v < (1 << 8)) {
                out.writeTaggedByte((byte) 0xcc, (byte) v);
            } else if (v < (1 << 16)) {
                out.writeTaggedShort((byte) 0xcd, (short) v);
            } else if (v < (1L << 32)) {
                out.writeTaggedInt((byte) 0xce, (int) v);
            } else {
                out.writeTaggedLong((byte) 0xcf, v);
            }
        } else {
            if (v >= -32) {
                out.writeByte((byte) v);
            } else if (v >= Byte.MIN_VALUE) {
                out.writeTaggedByte((byte) 0xd0, (byte) v);
            } else if (v >= Short.MIN_VALUE) {
                out.writeTaggedShort((byte) 0xd1, (short) v);
            } else if (v >= Integer.MIN_VALUE) {
                out.writeTaggedInt((byte) 0xd2, (int) v);
            } else {
                out.writeTaggedLong((byte) 0xd3, v);
            }
        }
    }

    private void writeString(String s) throws IOException {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int len = bytes.length;
        // The length counts UTF-8 bytes, not chars. Under 32 bytes it is ORed into 0xa0; for
        // example, "é" is 2 bytes and gets the marker 0xa2.
        if (len < 32) {
            out.writeByte((byte) (0xa0 | len));
        } else if (len < (1 << 8)) {
            out.writeTaggedByte((byte) 0xd9, (byte) len);
        } else if (len < (1 << 16)) {
            out.writeTaggedShort((byte) 0xda, (short) len);
        } else {
            out.writeTaggedInt((byte) 0xdb, len);
        }
        out.writeBytes(bytes, 0, len);
    }

    private void writeBinary(byte[] bytes) throws IOException {
        int len = bytes.length;
        // Binary has no single-byte form, so even an empty array is written as 0xc4 0x00.
        if (len < (1 << 8)) {
            out.writeTaggedByte((byte) 0xc4, (byte) len);
        } else if (len < (1 << 16)) {
            out.writeTaggedShort((byte) 0xc5, (short) len);
        } else {
            out.writeTaggedInt((byte) 0xc6, len);
        }
        out.writeBytes(bytes, 0, len);
    }

    private void writeArrayHeader(int size) throws IOException {
        // Up to 15 elements fit in the marker's low nibble; for example, 3 elements give 0x93 and
        // 16 give 0xdc 0x00 0x10.
        if (size < 16) {
            out.writeByte((byte) (0x90 | size));
        } else if (size < (1 << 16)) {
            out.writeTaggedShort((byte) 0xdc, (short) size);
        } else {
            out.writeTaggedInt((byte) 0xdd, size);
        }
    }

    private void writeMapHeader(int size) throws IOException {
        // The same size thresholds as arrays apply; for example, a bean with 2 non-null fields
        // starts with 0x82.
        if (size < 16) {
            out.writeByte((byte) (0x80 | size));
        } else if (size < (1 << 16)) {
            out.writeTaggedShort((byte) 0xde, (short) size);
        } else {
            out.writeTaggedInt((byte) 0xdf, size);
        }
    }
}
