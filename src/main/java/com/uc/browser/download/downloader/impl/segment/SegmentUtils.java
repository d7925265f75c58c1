/*
 * Static helpers for sizing segments, finding uncovered byte ranges and ordering segments by start
 * offset, used by the strategy when it creates new ranges.
 */
package com.uc.browser.download.downloader.impl.segment;

import static com.uc.browser.download.downloader.Logger2.logDebug;
import static com.uc.browser.download.downloader.Logger2.logInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SegmentUtils {

	/**
	 * 计算一个分片的大小
	 */
	public static long getSegmentSize(long availableSpace, long maxSize, long minSize, int rangeCount, long speed, boolean forReSegment) {
	    logInfo("getSegmentSize available:" + availableSpace + " max:" + maxSize + " min:" + minSize + " rangeCount:" + rangeCount + " speed:" + speed + " isReSeg:" + forReSegment);
	    // The rules apply in order. A speed above minSize becomes the minimum. Space up to twice
	    // the minimum is refused for a re-split (0) and otherwise taken whole, and a single-range
	    // re-split is refused. Space over rangeCount maximums gives maxSize. Too little space
	    // lowers rangeCount to fit the minimum, and what is left is shared evenly. Example: 3 MiB
	    // with a 256 KiB minimum and 20 ranges lowers the count to 12, giving 256 KiB.
	    if (speed > minSize) {
	        minSize = (int)speed;
	    }
	    if (rangeCount <= 0 ) {
	        throw new IllegalArgumentException();
	    }
	    if (availableSpace <= minSize * 2) {
	        logDebug("getSegmentSize available too small");
	        return forReSegment ? 0 : availableSpace;
	    }
	    if (rangeCount == 1 && forReSegment) {
	        return 0;
	    }
	    if (availableSpace > (long)rangeCount * maxSize) {
	        logDebug("getSegmentSize return maxSize:" + maxSize);
	        return maxSize;
	    }
	    if (availableSpace < (long)rangeCount * minSize) {
	        rangeCount = (int)(availableSpace / minSize);
	        logDebug("getSegmentSize recalc rangeCount:" + rangeCount);
	    }
	    long ret = availableSpace / rangeCount;
	    logDebug("getSegmentSize size:" + ret);
	    return ret;
	}

	/**
	 * This shorthand always sizes as a re-split.
	 */
	public static long getSegmentSize(long availableSpace, long maxSize, long minSize, int rangeCount, long speed) {
	    return getSegmentSize(availableSpace, maxSize, minSize, rangeCount, speed, true);
	}

	/**
     * 从传入的<var>segments</var>列表中获得空洞列表(断开的部分)
     * 假设总长度为100K,segments分别表示0---10K,40K---60K,70K---80K,90K--100K,查找获得的空洞列表(断开的部分)
     * 应该为: 10K---40K, 60K---70K, 80K---90K以下列表就获取起来
     * @param segments 待查找的分片列表
     * @param transientSegments 临时的分片列表
     * @param contentLength 文件总长度
     * @param stopAtFirst 只查找到第一个空洞
     * @return 如果未找到则为空
     */
    public static List<SegmentRange> findGaps(List<Segment> segments,
            List<Segment> transientSegments, long contentLength, boolean stopAtFirst) {
        // Sorts scheduled and transient segments together by start and tracks afterEnd, the first
        // byte not yet covered. A segment starting beyond afterEnd marks a gap, and an open-ended
        // segment (end < 0) covers everything up to contentLength. A final Segment built from
        // contentLength exposes the tail. Example: length 1000 with [0,99] and [300,499] gives
        // [100,299] and [500,999].
        List<Segment> allActive = new ArrayList<Segment>(
                segments.size() + transientSegments.size());
        allActive.addAll(segments);
        allActive.addAll(transientSegments);
        Collections.sort(allActive, new SegmentUtils.SegmentStartComparator());
        List<SegmentRange> ranges = new ArrayList<SegmentRange>();
        allActive.add(new Segment(contentLength, contentLength));
        long afterEnd = 0;
        for (Segment segment : allActive) {
            if (segment.getStart() > afterEnd) {
                ranges.add(new SegmentRange(afterEnd, segment.getStart() - 1));
                if (stopAtFirst) {
                    break;
                }
            }
            if (segment.getEnd() < 0) {
                afterEnd = contentLength;
            } else if (segment.getEnd() >= afterEnd) {
                afterEnd = segment.getEnd() + 1;
            }
        }
        return ranges;
    }
	
	public static class SegmentRange {
        public final long start;
        public final long end;
        public final long length;

        SegmentRange(long start, long end) {
            this.start = start;
            this.end = end;
            // The end is inclusive, so the length counts both endpoints.
            this.length = end - start + 1;
        }
    }

    /**
     * Orders segments by ascending start; equal starts compare as 0.
     */
    public static class SegmentStartComparator implements Comparator {
        public int compareStart(Segment seg0, Segment seg1) {
            if (seg0.getStart() == seg1.getStart()) {
                return 0;
            } else if (seg0.getStart() > seg1.getStart()) {
                return 1;
            } else {
                return -1;
            }
        }
        @Override
        public int compare(Object object1, Object object2) {
            Segment segment1 = (Segment) object1;
            Segment segment2 = (Segment) object2;
            return compareStart(segment1, segment2);
        }
    }
}
