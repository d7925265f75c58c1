/*
 * Picks the next byte range a download should fetch and tracks the parent–child links between
 * split segments. The first call gets a segment starting at byte 0. After that the first gap is
 * filled, and only when no gap exists is the largest receiving segment split, with at most one
 * split child outstanding. detach and reclaimToParent undo a split when a child is dropped;
 * reclaimToParent also returns the parent as an idle segment.
 */
package com.uc.browser.download.downloader.impl.segment;

import android.text.TextUtils;

import java.util.List;

import com.uc.browser.download.downloader.Logger2;

/**
 * Description: 下载片段分配策略
 */
@Deprecated
public class FlexSegmentStrategy implements SegmentStrategy {

    @Override
    public Segment createNextSegment(List<Segment> activeSegments,
            final List<Segment> idleSegments, int currentSegmentCount, int maxSegmentCount,
            long contentLength, int speed) {
        log("next", "currentSegmentCount:" + currentSegmentCount + " max:" + maxSegmentCount
                + " contentLength:" + contentLength + " speed:" + speed);

        Segment next = null;
        // The end stays -1, so the first segment's extent is unknown.
        if (currentSegmentCount == 0 && activeSegments.size() == 0) {
            next = new Segment();
            next.setStart(0);
            log("next", "first segment 0-");
        } else {
            List<SegmentUtils.SegmentRange> gaps = SegmentUtils.findGaps(
                    activeSegments, idleSegments, contentLength, true);
            if (!gaps.isEmpty()) {
                SegmentUtils.SegmentRange gap = gaps.get(0); // 取第一个
                next = new Segment(gap.start, gap.end);
            } else {
                next = createSplitSegment(activeSegments, maxSegmentCount,
                        currentSegmentCount, speed);
            }
        }
        return next;
    }

    private Segment createSplitSegment(List<Segment> activeSegments, int maxSegmentCount,
            int currentSegmentCount, int speed) {
        Segment next;
        // 查找是否存在分裂的片段
        Segment child = findChildSegment(activeSegments);
        if (child != null) {
            log("next", "standby segment found, ignore create new");
            return null;
        }
        // 如果没有分裂的片段，重新计算急需片段
        // 寻找最急需片段：联合条件1、2
        // 1.仍在下载中；2.剩余内容最大
        Segment mostLeftSegment = findLargestReceiving(activeSegments);
        if (mostLeftSegment == null) {
            log("next", "no mostLeftSegment found");
            return null;
        }
        final long MIN_SPLIT_LEN = 256 * 1024;
        final long MAX_SPLIT_LEN = 30 * 1024 * 1024;
        long newSegmentSize = SegmentUtils.getSegmentSize(mostLeftSegment.getRemaining(),
                MAX_SPLIT_LEN, MIN_SPLIT_LEN, maxSegmentCount - currentSegmentCount + 1, speed << 1);
        if (newSegmentSize <= 0) {
            log("next", "no more space");
            return null;
        }
        // The parent keeps newSegmentSize bytes past its read position, and the child takes the
        // rest up to the parent's end. For example, parent 0–9,999,999 at readPos 1,000,000 with
        // size 2,000,000 yields child 3,000,000–9,999,999.
        long startOfNew = mostLeftSegment.getStart()
                + mostLeftSegment.getReadPos() + newSegmentSize;
        long endOfNew = mostLeftSegment.getEnd();
        if (startOfNew >= endOfNew) {
            return null;
        }
        next = splitSegment(mostLeftSegment, startOfNew, endOfNew);
        log("next", "New #[" + next.getStart() + " - " + next.getEnd()
                + "] created, parent:" + mostLeftSegment);
        return next;
    }

    private Segment splitSegment(Segment mostLeftSegment, long startOfNew, long endOfNew) {
        Segment mixSegment = new Segment();
        mixSegment.setStart(startOfNew);
        mixSegment.setEnd(endOfNew);
        mostLeftSegment.addChild(mixSegment);
        return mixSegment;
    }

    @Override
    public boolean detach(Segment f) {
        Segment p = f.getParent();
        if (p == null) {
            return true;
        }
        p.removeChild(f);
        return false;
    }

    @Override
    public boolean reclaimToParent(Segment f, List<Segment> activeSegments, List<Segment> idleSegments) {
        Segment p = f.getParent();
        if (p == null) {
            return true;
        }
        p.removeChild(f);
        if (p.getReadPos() + p.getStart() > f.getStart()) {
            return false;
        }
        p.setEnd(f.getStart() - 1);
        idleSegments.add(p);
        return true;
    }

    private Segment findChildSegment(List<Segment> activeSegments) {
        if (activeSegments != null && 0 != activeSegments.size()) {
            for (Segment seg : activeSegments) {
                if (seg.getParent() != null) {
                    return seg;
                }
            }
        }
        return null;
    }

    /**
     * Only childless receiving segments qualify. getRemaining is -1 for an unknown end, so such a
     * segment is picked only when no candidate with a known end exists.
     */
    private static Segment findLargestReceiving(List<Segment> activeSegments) {
        Segment mostLeft = null;
        if (activeSegments != null && 0 != activeSegments.size()) {
            for (Segment task : activeSegments) {
                if (task.getState() == Segment.State.RECEIVING
                        && task.hasChildren() == false) {
                    if (mostLeft == null || mostLeft.getRemaining() < task.getRemaining()) {
                        mostLeft = task;
                    }
                }
            }
        }
        return mostLeft;
    }

    public void log(String comp, String msg) {
        StringBuilder b = new StringBuilder();
        b.append("[FlexSeg]");
        b.append("[").append(comp).append("]");
        if (!TextUtils.isEmpty(msg)) {
            b.append(msg);
        }
        Logger2.logInfo(b.toString());
    }

    @Override
    public int getType() {
        return 1;
    }
}
