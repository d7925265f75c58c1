/*
 * Keeps the segment state of one download and persists it. init loads a previous record when it
 * and the data file look valid; otherwise it deletes both. nextSegment hands out restored
 * unfinished segments first and otherwise asks the strategy, keeping new ranges in the transient
 * list until handleReceivedSegment or handleSegmentFail settles them. saveIfNeeded writes segments
 * and the written byte count to the record file at intervals. The strategy comes from
 * setStrategyType or a loaded record, or is defaulted on the first nextSegment.
 */
package com.uc.browser.download.downloader.impl.segment;

import static com.uc.browser.download.downloader.Logger2.logError;
import static com.uc.browser.download.downloader.Logger2.logInfo;

import android.text.TextUtils;

import com.uc.browser.download.downloader.DownloadSdk;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 分片任务数据管理器
 * 
 */
public class SegmentManager {
    private SegmentRecordFile recordFile;
    private SegmentStrategy   strategy;
    private String dataName                = "";
    /**
     * Segments that were accepted or finally failed; this is the list written to the record.
     */
    private final List<Segment>      segments;
    /**
     * Segments handed out but not yet settled by a received-data or failure call.
     */
    private final List<Segment>      transientSegments;
    private long contentLength             = 0;
    /**
     * Bytes written to the data file; stored in the record and compared with contentLength for
     * completion.
     */
    private long writtenBytes              = 0;
    private long receivedBytes             = 0;
    private int type                       = TYPE_NORMAL;
    /**
     * A save is due after 2000 ms, or after 512 KiB of newly written bytes, since the last save.
     */
    private int saveIntervalMs             = 2000;
    private int saveThresholdBytes         = 512 * 1024;
    private long lastSaveTime              = 0;
    private long lastSavedBytes            = 0;
    
    public static final int TYPE_UNKNOWN   = 0;
    public static final int TYPE_NORMAL    = 1;
    public static final int TYPE_REDIRECT  = 2;
    public static final int TYPE_NO_RANGE  = 3;
    
    public SegmentManager() {
        segments = new ArrayList<Segment>();
        transientSegments = new LinkedList<Segment>();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        if (recordFile != null) {
            recordFile.setType(type);
        }
    }

    public long getContentLength() {
        return contentLength;
    }
    
    /**
     * An unknown or zero length never counts as complete.
     */
    public boolean isComplete() {
        return contentLength > 0 && writtenBytes == contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getWrittenBytes() {
        return writtenBytes;
    }
    
    public void addWrittenBytes(long b) {
        writtenBytes += b;
    }

    public long getReceivedBytes() {
        return receivedBytes;
    }

    public void addReceivedBytes(int len) {
        this.receivedBytes += len;
    }

    public void setStrategyType(int strategyType) {
        strategy = DownloadSdk.getConfig().getSegmentStrategyFactory().createSegmentStrategy(strategyType);
    }

    public static String getRecordName(String fileName) {
        return fileName + ".cfg";
    }
    
    public static String getRecordPath(String dataDir, String dataName) {
        return new File(dataDir, getRecordName(dataName)).getPath();
    }
    
    /**
     * 下载恢复中将恢复的Segment取出
     * 
     * @return null if not found
     */
    public Segment nextRestoredSegment() {
        if (segments.size() == 0) {
            return null;
        }
        for (Segment seg : segments) {
            if (seg.getState() == Segment.State.RESTORED) {
                logSegment("nextRestoredSegment", "" + seg);
                // Moving the segment to PENDING keeps the next call from returning it again, so
                // each restored segment is handed out once.
                seg.setState(Segment.State.PENDING);
                return seg;
            }
        }
        return null;
    }

    public void init(SegmentRecordFile.SegmentRecordSource recSrc, String dataDir, String dataName) {
        this.dataName = dataName;
        logSegment("init", "dataDir:" + dataDir + " dataName:" + dataName + " recordPath:" + recSrc.getPath());
        reset();
        this.recordFile = new SegmentRecordFile(recSrc, getRecordPath(dataDir, dataName));
        boolean success = false;
        File rf = null;
        // Without a record from the source, only the data file has to exist; the load attempt then
        // decides.
        if (recSrc.hasRecordFile()) {
            rf = new File(recSrc.getPath());
        }
        File df = new File(dataDir, dataName);
        if (isRecordValid(rf, df)) {
            success = loadSegments();
            logSegment("init", "loadSegments success:" + success);
        }
        // After a failed or skipped load, non-empty record and data files are deleted so the
        // download starts over.
        if (!success) {
            if (rf != null && rf.exists() && rf.length() > 0) {
                rf.delete();
            }
            if (df.exists() && df.length() > 0) {
                df.delete();
            }
        }
    }

    public void reset() {
        segments.clear();
        transientSegments.clear();
        writtenBytes = 0;
        receivedBytes = 0;
        type = TYPE_NORMAL;
    }

    private boolean isRecordValid(File rf, File df) {
        if (rf == null) {
            return df.exists() && df.isFile();
        }
        return rf.exists() && rf.isFile() && rf.length() > 0
                && df.exists() && df.isFile();

    }

    public boolean loadSegments() {
        if (!recordFile.loadRecord()) {
            logSegment("loadSegments", "loadRecordFile failed");
            return false;
        }
        SegmentRecordHeader header = recordFile.getHeader();
        // Header fields map back as initHeader and writeRecords store them: flags to type, offset
        // to contentLength, totalLength to written bytes and version to strategy type. Received
        // bytes start out equal to written bytes.
        type = header.flags;
        contentLength = header.offset;
        writtenBytes = header.totalLength;
        receivedBytes = writtenBytes;
        strategy = DownloadSdk.getConfig().getSegmentStrategyFactory().createSegmentStrategy(header.version);
        segments.addAll(recordFile.getSegments());
        logSegment("loadSegments", "Restored segment type:" + type
                + " contentLen:" + contentLength + " wroteLen:" + writtenBytes + " strategyType:"
                + header.version + " createdStrategyType:" + strategy.getType());
        for (Segment segment : segments) {
            logSegment("loadSegments", "loaded:" + segment);
            // Unfinished segments become RESTORED, so nextRestoredSegment hands them out before
            // the strategy creates new ones.
            if (!segment.isComplete()) {
                segment.setState(Segment.State.RESTORED);
            }
        }
        return true;
    }

    public boolean isAllSegmentSuccess() {
        // An empty list never counts as success.
        if (segments.size() == 0) {
            return false;
        }
        for (Segment seg : segments) {
            if (seg.getState() != Segment.State.SUCCESS) {
                logSegment("isAllSegmentSuccess", "scheduled segment failed:" + seg);
                return false;
            }
        }
        return true;
    }

    /**
     * 条件允许时保存数据
     * 
     * @return true: 成功; false:异常
     */
    public boolean saveIfNeeded(boolean force) {
        if (recordFile == null) {
            return false;
        }
        long writen = writtenBytes;
        // A save happens when forced, on the first save, or once the time or byte threshold is
        // passed. A save also happens whenever nothing has been saved yet, so every call saves
        // while the written bytes stay 0.
        if (force || lastSaveTime == 0 || lastSavedBytes == 0
                || (System.currentTimeMillis() - lastSaveTime) > saveIntervalMs
                || (writen - lastSavedBytes) > saveThresholdBytes) {
            // The header is created lazily from the current type, length and strategy type, using
            // 0 when there is no strategy.
            if (recordFile.getHeader() == null) {
                int strategyType = strategy == null ? 0 : strategy.getType();
                recordFile.initHeader(type, contentLength, strategyType);
            }
            try {
                recordFile.writeRecords(segments, writen);
                lastSavedBytes = writen;
                lastSaveTime = System.currentTimeMillis();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
    
    public void deleteRecord() {
        if (recordFile != null) {
            recordFile.deleteRecord();
        }
    }
    
    public Segment nextSegment(int activeSegmentCount, int maxSegmentCount, int globalSpeed) {
        // Redirect and no-range downloads are never split into segments.
        if (type == TYPE_REDIRECT || type == TYPE_NO_RANGE) {
            logSegment("nextSegment", "call ignored by segment type:" + type);
            return null;
        }
        if (strategy == null) {
            strategy = DownloadSdk.getConfig().getSegmentStrategyFactory().createSegmentStrategy();
            logSegment("nextSegment", "use default strategy: " + strategy.getType());
        }
        logSegment("nextSegment", "strategy:" + strategy);
        // Restored segments take precedence over new ones.
        Segment nextSegment = nextRestoredSegment();
        if (nextSegment == null) {
            logSegment("nextSegment", "currentSegmentCount:" + activeSegmentCount
                    + " max:" + maxSegmentCount + " contentLength:" + contentLength + " speed:" + globalSpeed);
            nextSegment = strategy.createNextSegment(segments, transientSegments,
                    activeSegmentCount, maxSegmentCount, contentLength, globalSpeed);
            if (nextSegment != null) {
                logInfo("nextSegment added to transient: " + nextSegment);
                // New ranges stay transient until a received-data or failure call settles them.
                transientSegments.add(nextSegment);
            } else {
                logInfo("nextSegment null");
            }
        }
        return nextSegment;
    }

    /**
     * 处理失败的Segment
     * @return 分片是否最终失败
     */
    public boolean handleSegmentFail(Segment segment) {
        // The strategy tells whether the failure is final. The segment leaves the transient list
        // either way, and a finally failed one is added to segments at most once so that it gets
        // recorded.
        boolean result = strategy.detach(segment);
        transientSegments.remove(segment);
        if (result && !segments.contains(segment)) {
            logInfo("Task add failed segment to list:" + segment);
            segments.add(segment);
        }
        return result;
    }

    /**
     * Worker收到分片数据时调用
     * @param received 收到数据的Segment
     * @param scheduledSegments 当前已经调度的Segment列表
     * @return 是否接受该分片
     */
    public boolean handleReceivedSegment(Segment received, List<Segment> scheduledSegments) {
        if (received == null || scheduledSegments == null) {
            return false;
        }
        boolean result = strategy.reclaimToParent(received, transientSegments, scheduledSegments);
        // The segment leaves the transient list either way; when accepted, it is added to segments
        // at most once.
        transientSegments.remove(received);
        if (result && !segments.contains(received)) {
            logInfo("Task add segment to list:" + received);
            segments.add(received);
        } else if (!result) {
            logError("onWorkerReceiveData parent segment recv data more than this, ignore this segment:" + received);
        }
        return result;
    }

    /**
     * 当前是否要单线程下载
     */
    public boolean isSingleConnection() {
        // Returns false only when the type is neither normal nor unknown and some bytes have
        // already arrived.
        return type == TYPE_NORMAL || type == TYPE_UNKNOWN || receivedBytes == 0;
    }

    public void logSegment(String tag, String msg) {
        // Lines read "[Segmentation][tag][dataName]", followed by msg when msg is not empty.
        StringBuilder b = new StringBuilder();
        b.append("[Segmentation]");
        b.append("[").append(tag).append("]");
        b.append("[").append(dataName).append("]");
        if (!TextUtils.isEmpty(msg)) {
            b.append(msg);
        }
        logInfo(b.toString());
    }
}
