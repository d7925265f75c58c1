// Stand-in for the image decoding library's MimeType: an image format, told apart by the first
// bytes of the file.
package com.taobao.pexode.mimetype;

public class MimeType {

    /** Says whether header bytes are of this format. */
    public interface MimeTypeChecker {
        boolean isMyHeader(byte[] headerBytes);

        int requestMinHeaderSize();
    }

    private final String name;
    private final String majorName;
    private final String[] extensions;
    private final MimeTypeChecker checker;

    public MimeType(String name, String majorName, String[] extensions, MimeTypeChecker checker) {
        this.name = name;
        this.majorName = majorName;
        this.extensions = extensions;
        this.checker = checker;
    }

    public String getMajorName() {
        return majorName;
    }

    public boolean isMyHeader(byte[] headerBytes) {
        return checker != null && headerBytes != null && headerBytes.length >= checker.requestMinHeaderSize()
                && checker.isMyHeader(headerBytes);
    }

    @Override
    public String toString() {
        return "image/" + name;
    }
}
