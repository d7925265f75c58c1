/*
 * Holds the header and segment list of a download's record. Reads go through a
 * SegmentRecordSource. Writes serialize the header and every segment into a RandomAccessFile at
 * the given path, which stays open between writes. A header must exist, from initHeader or a
 * successful loadRecord, before writeRecords is called.
 */
package com.uc.browser.download.downloader.impl.segment;

import static com.uc.browser.download.downloader.Logger2.logError;
import static com.uc.browser.download.downloader.Logger2.logInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * 分片任务的记录文件
 * 
 */
public class SegmentRecordFile {
    private SegmentRecordHeader header;
    private RandomAccessFile   file;
    private ByteBuffer         buffer;
    private List<Segment>      segments;
    private SegmentRecordSource  source;
    private String             path;
    
    public interface SegmentRecordSource {
        public boolean load() throws IOException;
        public SegmentRecordHeader getHeader();
        public List<Segment> getSegments();
        public String getPath();
        public boolean hasRecordFile();
    }

    public SegmentRecordFile(SegmentRecordSource source, String path) {
        this.source = source;
        this.path = path;
    }
    
    public void initHeader(int type, long contentLength, int strategyType) {
        header = new SegmentRecordHeader();
        header.flags = type;
        header.offset = contentLength;
        header.version = strategyType;
    }
    
    public void setType(int type) {
        if (header == null) {
            return;
        }
        header.flags = type;
    }
    
    public SegmentRecordHeader getHeader() {
        return header;
    }
    
    public List<Segment> getSegments() {
        return segments;
    }

    public void writeRecords(List<Segment> xs, long totalLength) throws IOException {
        if (path == null || xs == null || xs.size() == 0) {
            return;
        }
        // The segment count and written bytes are stored in the header before it is serialized.
        header.segmentCount = xs.size();
        header.totalLength = totalLength;

        boolean isNew = false;
        File rf = new File(path);
        if (!rf.exists()) {
            rf.getParentFile().mkdirs();
            rf.createNewFile();
            isNew = true;
        }

        if (file == null) {
            file = new RandomAccessFile(rf, "rw");
            if (isNew) {
                // A newly created record file is pre-sized to 3072 bytes.
                file.setLength(3072);
            }
        }

        // The needed space is the header size plus one record per segment; the buffer is allocated
        // at twice that and reallocated only when it is too small.
        int cap = SegmentRecordHeader.getRecordSize() + Segment.getRecordSize()
                * xs.size();
        if (buffer == null) {
            buffer = ByteBuffer.allocate(cap << 1);
        }

        if (buffer.capacity() < cap) {
            int nextCap = cap << 1;
            logError("realloc ByteBuffer to :" + nextCap);
            buffer = ByteBuffer.allocate(nextCap);
        }

        header.write(buffer);
        for (Segment segment : xs) {
            segment.write(buffer);
        }

        ((Buffer) buffer).flip();

        // The header and all segments go out as one write from the current file position.
        file.write(buffer.array(), 0, buffer.limit());

        ((Buffer) buffer).clear();
        // Seeking back to 0 makes the next write overwrite the record from the start.
        file.seek(0);
    }
    
    public boolean loadRecord() {
        try {
            // Header and segments are replaced only on success, and any exception from the source
            // is logged and reported as false.
            boolean success = source.load();
            if (success) {
                this.header = source.getHeader();
                this.segments = source.getSegments();
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    

    public void deleteRecord() {
        logInfo("SegmentRecordFile delete:" + path);
        if (path != null) {
            try {
                new File(path).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
