// Stand-in for Flutter's StringCodec (io.flutter.plugin.common): UTF-8 strings in byte buffers.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class StringCodec {
    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }

    public ByteBuffer encodeMessage(String message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    public String decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
