/*
 * Decodes one MessagePack value per unpack call from an UnpackSource, reading the type byte first
 * and then its length or payload. Maps and arrays call unpack once per element, so nested
 * containers are read recursively. Each multi-byte fixed-width read of the source is followed by
 * consumeBuffer, which releases what the source held for that read. hasNext lets a caller loop
 * over consecutive values in one source.
 */
package com.briretec.client.msgpacklite;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads MessagePack values into plain objects: nil as null, integers as Integer (Long when they
 * need 64 bits or are unsigned 32-bit), str as String, bin and ext as byte[], arrays as Object[]
 * and maps as HashMap. ObjectConverter turns them into declared types.
 */
public class MessageUnpacker {
    private final UnpackSource in;

    public MessageUnpacker(UnpackSource in) {
        this.in = in;
    }

    public boolean hasNext() {
        return in.hasMore();
    }

    public Object unpack() throws IOException, MessageException {
        // Masking gives 0..255, so the range tests work. 0x00-0x7f is a positive fixint, 0xe0-0xff
        // a negative fixint, 0x80-0x8f a fixmap, 0x90-0x9f a fixarray and 0xa0-0xbf a fixstr, each
        // with the size in the low bits.
        int b = in.readByte() & 0xff;
        if (b <= 0x7f) {
            return b;
        } else if (b >= 0xe0) {
            // Casting back to byte restores the sign; for example, 0xff gives -1 and 0xe0 gives
            // -32.
            return (int) (byte) b;
        } else if (b <= 0x8f) {
            return readMap(b & 0x0f);
        } else if (b <= 0x9f) {
            return readArray(b & 0x0f);
        } else if (b <= 0xbf) {
            return readString(b & 0x1f);
        }
        switch (b) {
            case 0xc0:
                return null;
            case 0xc2:
                return Boolean.FALSE;
            case 0xc3:
                return Boolean.TRUE;
            case 0xc4:
                // The 8-bit length is masked, so a length byte of 200 stays 200 instead of -56.
                return readBytes(in.readByte() & 0xff);
            case 0xc5:
                return readBytes(readShort() & 0xffff);
            case 0xc6:
                return readBytes(readInt());
            case 0xc7:
                return readExt(in.readByte() & 0xff);
            case 0xc8:
                return readExt(readShort() & 0xffff);
            case 0xc9:
                return readExt(readInt());
            case 0xca: {
                float v = in.readFloat();
                in.consumeBuffer();
                return v;
            }
            case 0xcb: {
                double v = in.readDouble();
                in.consumeBuffer();
                return v;
            }
            case 0xcc:
                return in.readByte() & 0xff;
            case 0xcd:
                return readShort() & 0xffff;
            case 0xce:
                // The mask widens uint32 to a non-negative long; for example, 0xffffffff gives
                // 4294967295L instead of -1.
                return readInt() & 0xffffffffL;
            case 0xcf:
            // uint64 and int64 both read eight bytes into a signed long.
            case 0xd3: {
                long v = in.readLong();
                in.consumeBuffer();
                return v;
            }
            case 0xd0:
                // readByte returns a signed byte, so int8 keeps its sign; for example, 0xd0 0x9c
                // gives -100.
                return (int) in.readByte();
            case 0xd1:
                return (int) readShort();
            case 0xd2:
                return readInt();
            // Fixext markers carry the data length themselves: 0xd4 means 1 byte, doubling up to
            // 0xd8 for 16 bytes.
            case 0xd4:
                return readExt(1);
            case 0xd5:
                return readExt(2);
            case 0xd6:
                return readExt(4);
            case 0xd7:
                return readExt(8);
            case 0xd8:
                return readExt(16);
            case 0xd9:
                return readString(in.readByte() & 0xff);
            case 0xda:
                return readString(readShort() & 0xffff);
            case 0xdb:
                return readString(readInt());
            case 0xdc:
                return readArray(readShort() & 0xffff);
            case 0xdd:
                return readArray(readInt());
            case 0xde:
                return readMap(readShort() & 0xffff);
            case 0xdf:
                return readMap(readInt());
            // The ranges and cases above cover every byte except 0xc1, so 0xc1 is the only value
            // that lands here.
            default:
                throw new MessageException("unknown type byte " + b);
        }
    }

    private short readShort() throws IOException {
        short v = in.readShort();
        in.consumeBuffer();
        return v;
    }

    private int readInt() throws IOException {
        int v = in.readInt();
        in.consumeBuffer();
        return v;
    }

    private byte[] readBytes(int len) throws IOException {
        byte[] bytes = new byte[len];
        in.readFully(bytes, 0, len);
        return bytes;
    }

    /**
     * The ext type byte is read and dropped; the data comes back as bytes.
     */
    private byte[] readExt(int len) throws IOException {
        in.readByte();
        return readBytes(len);
    }

    private String readString(int len) throws IOException {
        return new String(readBytes(len), StandardCharsets.UTF_8);
    }

    private Object[] readArray(int size) throws IOException, MessageException {
        Object[] array = new Object[size];
        for (int i = 0; i < size; i++) {
            array[i] = unpack();
        }
        return array;
    }

    private Map<Object, Object> readMap(int size) throws IOException, MessageException {
        // HashMap keeps no entry order, and a duplicated key keeps its last value. Small integer
        // keys, as written by writeBean, come back as Integer.
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            Object key = unpack();
            map.put(key, unpack());
        }
        return map;
    }
}
