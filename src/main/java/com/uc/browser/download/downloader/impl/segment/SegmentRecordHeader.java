/*
 * Fixed 28-byte header of a segment record file: version, segment count, an offset, the total
 * length and flags. write and read use the same field order. SegmentRecordReader reads this header
 * before segmentCount Segment records.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Description: 下载片段record头部信息
 */
public class SegmentRecordHeader {

    // Record
    ///////////////////////////////////////////////////////////////////////////
    public static int getRecordSize() {
        return (4 * 2) + (8 * 2) + 4;
    }

    public int segmentCount = 0;
    public long offset = 0;
    public long totalLength = 0;

    public int version;
    public int flags;

    /**
     * The write order differs from the declaration order, and read must follow it.
     */
    public void write(ByteBuffer byteBuffer) throws IOException {
        byteBuffer.putInt(version);
        byteBuffer.putInt(segmentCount);
        byteBuffer.putLong(offset);
        byteBuffer.putLong(totalLength);
        byteBuffer.putInt(flags);
    }

    public void read(ByteBuffer byteBuffer) throws IOException {
        version = byteBuffer.getInt();
        segmentCount = byteBuffer.getInt();
        offset = byteBuffer.getLong();
        totalLength = byteBuffer.getLong();
        flags = byteBuffer.getInt();
    }

}
