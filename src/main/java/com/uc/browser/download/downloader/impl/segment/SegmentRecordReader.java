/*
 * Loads a segment record file in one pass. The whole file, capped at 5 MiB, is read into memory,
 * then the header is parsed, then header.segmentCount segments. getHeader and getSegments expose
 * the result afterwards.
 */
package com.uc.browser.download.downloader.impl.segment;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.uc.browser.download.downloader.Logger2;
import com.uc.browser.download.downloader.impl.segment.SegmentRecordFile.SegmentRecordSource;

/**
 * Description: 下载片段record读取
 */
public class SegmentRecordReader implements SegmentRecordSource {

    private String path;
    private List<Segment> segments;
    private SegmentRecordHeader h;

    public SegmentRecordReader(String path) {
        this.path = path;
    }

    @Override
    public boolean load() throws IOException {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The same list is reused, so a list obtained earlier from getSegments is cleared too.
        if (segments == null) {
            segments = new ArrayList<>();
        } else {
            segments.clear();
        }
        RandomAccessFile f = new RandomAccessFile(path, "r");
        int len = (int) f.length();
        if (len > 5 * 1024 * 1024) {
            Logger2.logError("DefaultSegmentRecordReader file size too big:" + len);
            f.close();
            return false;
        }
        byte[] bytes = new byte[len];
        f.readFully(bytes);
        f.close();
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        h = new SegmentRecordHeader();
        h.read(byteBuffer);
        // If the file is shorter than the count claims, ByteBuffer throws BufferUnderflowException
        // out of load.
        for (int i = 0, count = h.segmentCount; i < count; ++i) {
            Segment segment = new Segment();
            segment.read(byteBuffer);
            segments.add(segment);
        }
        // Succeeds only when at least one segment is recorded and every one was read; a count of 0
        // returns false.
        return h.segmentCount > 0 && h.segmentCount == segments.size();
    }

    @Override
    public SegmentRecordHeader getHeader() {
        return h;
    }

    @Override
    public List<Segment> getSegments() {
        return segments;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean hasRecordFile() {
        return true;
    }

}
