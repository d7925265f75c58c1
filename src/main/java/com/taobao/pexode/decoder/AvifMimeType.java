/*
 * Defines the AVIF MimeType with extension avif, matched by the ASCII bytes "avif" starting at
 * header offset 8.
 */
package com.taobao.pexode.decoder;

import com.taobao.pexode.mimetype.MimeType;
import com.taobao.pexode.mimetype.MimeTypeCheckUtil;

public class AvifMimeType {
    public static final MimeType AVIF;
    private static final int AVIF_HEADER_LENGTH = 4;
    static final byte[] AVIF_HEADER;

    static {
        // The pattern is compared at offset 8 of the header, not at its start.
        AVIF_HEADER = MimeTypeCheckUtil.asciiBytes("avif");
        AVIF = new MimeType("AVIF", "AVIF", new String[]{"avif"}, new MimeType.MimeTypeChecker() {

            @Override
            public boolean isMyHeader(byte headerBytes[]) {
                return headerBytes != null && headerBytes.length >= 4 && MimeTypeCheckUtil.matchBytePattern(headerBytes, 8, AVIF_HEADER);
            }

            @Override
            public int requestMinHeaderSize() {
                return 4;
            }
        });
    }
}
