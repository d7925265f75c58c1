/*
 * Returns a same-length copy of a frame. The first width*height bytes are kept, and the next
 * region is rebuilt by interleaving two quarter-size planes, second plane first.
 */
package com.briretec.live.streamer.segment.util2;

import java.nio.ByteBuffer;

public class YuvConverter {

    public static byte[] convertYuv(byte[] orgin, int width, int height) {
        byte[] ret = new byte[orgin.length];
        int size = width * height;
        ByteBuffer byteU = ByteBuffer.wrap(ret, 0, size);
        ByteBuffer byteV = ByteBuffer.wrap(ret, size, size / 2);
        byteU.put(orgin, 0, size);
        // For a 4x2 frame, size is 8, and bytes 10, 8, 11 and 9 fill positions 8 to 11.
        for (int i = 0; i < size / 4; i++) {
            byteV.put(orgin[i + size + size / 4]);
            byteV.put(orgin[i + size]);
        }
        return ret;
    }
}
