/*
 * Buffers raw bytes and decodes them into a string with the charset from the shared codec
 * configuration, leaving off one trailing carriage return.
 */
package com.taobao.pha.core.rescache.disk;

import java.io.ByteArrayOutputStream;

class DecodingByteStream extends ByteArrayOutputStream {
    final CodecConfig config;

    DecodingByteStream(CodecConfig config, int capacity) {
        super(capacity);
        this.config = config;
    }

    @Override
    public String toString() {
        // Drop a trailing carriage return
        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
        // For example, bytes 'a','b','\r' with count 3 decode as "ab", and an empty buffer gives
        // an empty string.
        return new String(buf, 0, length, config.charset);
    }
}
