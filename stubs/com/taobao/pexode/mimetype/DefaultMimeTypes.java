// Stand-in for the image decoding library's DefaultMimeTypes: the formats the system decodes
// (JPEG, PNG, WebP with and without alpha) and animated PNG, told apart by their headers.
package com.taobao.pexode.mimetype;

/**
 * Every checker asks for at least 21 header bytes, which covers the VP8X flags byte at index 20
 * that webpHasAlpha reads. APNG and PNG differ only by whether the chunk name acTL appears
 * anywhere from byte 8 onward within those header bytes.
 */
public class DefaultMimeTypes {

    public static final MimeType JPEG = new MimeType("JPEG", "JPEG", new String[]{"jpg", "jpeg"}, new Checker() {
        @Override
        public boolean isMyHeader(byte[] h) {
            return (h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8;
        }
    });

    public static final MimeType PNG = new MimeType("PNG", "PNG", new String[]{"png"}, new Checker() {
        @Override
        public boolean isMyHeader(byte[] h) {
            return isPng(h) && !hasChunk(h, "acTL");
        }
    });

    public static final MimeType APNG = new MimeType("APNG", "PNG", new String[]{"png", "apng"}, new Checker() {
        @Override
        public boolean isMyHeader(byte[] h) {
            return isPng(h) && hasChunk(h, "acTL");
        }
    });

    public static final MimeType WEBP = new MimeType("WEBP", "WEBP", new String[]{"webp"}, new Checker() {
        @Override
        public boolean isMyHeader(byte[] h) {
            return isWebp(h) && !webpHasAlpha(h);
        }
    });

    public static final MimeType WEBP_A = new MimeType("WEBP_A", "WEBP", new String[]{"webp"}, new Checker() {
        @Override
        public boolean isMyHeader(byte[] h) {
            return isWebp(h) && webpHasAlpha(h);
        }
    });

    private abstract static class Checker implements MimeType.MimeTypeChecker {
        @Override
        public int requestMinHeaderSize() {
            return 21;
        }
    }

    static boolean isPng(byte[] h) {
        return (h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G';
    }

    static boolean hasChunk(byte[] h, String chunk) {
        byte[] name = chunk.getBytes();
        outer:
        for (int i = 8; i + name.length <= h.length; i++) {
            for (int k = 0; k < name.length; k++) {
                if (h[i + k] != name[k]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    static boolean isWebp(byte[] h) {
        return h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P';
    }

    /** Lossless (VP8L) always may hold alpha; extended (VP8X) says so in its flags. */
    static boolean webpHasAlpha(byte[] h) {
        if (h[12] == 'V' && h[13] == 'P' && h[14] == '8') {
            if (h[15] == 'L') {
                return true;
            }
            if (h[15] == 'X') {
                return (h[20] & 0x10) != 0;
            }
        }
        return false;
    }
}
