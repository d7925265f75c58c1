/*
 * Chooses the next byte range to download for a segmented download. With nothing scheduled it
 * yields a locked segment from offset 0. While that locked segment is the only scheduled one,
 * later calls carve test child segments ahead of its read position. Otherwise calls fill the first
 * uncovered gap or, with no gap, split the receiving segment with the most bytes left. Each
 * instance keeps its own test count and next test offset, so it serves one download.
 */
package com.uc.browser.download.downloader.impl.segment;

import static com.uc.browser.download.downloader.Logger2.logDebug;
import static com.uc.browser.download.downloader.Logger2.logError;
import static com.uc.browser.download.downloader.Logger2.logInfo;
import static com.uc.browser.download.downloader.Logger2.logWarn;

import java.util.Collections;
import java.util.List;

/**
 * 分片策略：不可伸缩分片策略
 * 
 */
public class NoFlexStrategy implements SegmentStrategy {
    /**
     * Test segments created so far; once it reaches maxSegmentCount - 1, no more are made.
     */
    private int              testSegmentCount        = 0;
    /**
     * Absolute offset just past the last test segment, used unless the locked segment has already
     * read further.
     */
    private long             nextTestOffset          = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public Segment createNextSegment(List<Segment> scheduledSegments,
                                  List<Segment> transientSegments, int currentSegmentCount,
                                  int maxSegmentCount, long contentLength, int globalSpeed) {
        logInfo("NoFlex nextSegment currentSegmentCount:" + currentSegmentCount
                + " max:" + maxSegmentCount);
        if (maxSegmentCount <= currentSegmentCount) {
            return null;
        }

        if (scheduledSegments.isEmpty()) {
            // The first segment starts at 0 and is locked, which later marks test mode; no end is
            // set because the length may not be known yet.
            if (currentSegmentCount == 0) {
                Segment segment = new Segment();
                segment.setLocked(true);
                segment.setStart(0);
                return segment;
            } else {
                 logInfo("NoFlex nextSegment no normal segment, active:"
                             + currentSegmentCount + " : transient:" + transientSegments.size());
                return null;
            }
        }

        if (contentLength <= 0) {
            logError("NoFlex nextSegment has segments but contentLength invalid");
            return null;
        }

        if (scheduledSegments.size() == 1 && scheduledSegments.get(0).isLocked()) {
            // Counts every test segment this instance has made, since the counter is never
            // lowered, even when one fails.
            if (testSegmentCount >= maxSegmentCount - 1) {
                logWarn("NoFlex nextSegment all test transient segments failed, abort test");
                return null;
            }
            // 测试模式
            Segment testSegment = scheduledSegments.get(0);
            // The locked segment has no end yet, so it is given the whole file.
            if (testSegment.getEnd() < 0) {
                testSegment.setEnd(contentLength - 1);
            }
            long nextOffset = nextTestOffset < testSegment.getReadPos() ? testSegment.getReadPos()
                    : nextTestOffset;
            long restLength = contentLength - nextOffset;
            long segSize;
            // The first test segment is sized as a re-split (which may give 0) and starts one size
            // past the read position. It is stretched to the file end if less than another size
            // plus maxSegmentCount bytes would remain. Example: 100 MiB, max 5, speed 0 and read
            // position 0 give 15 MiB, so the segment is [15 MiB, 30 MiB - 1] and nextTestOffset
            // becomes 30 MiB.
            if (testSegmentCount == 0) {
                segSize = calcSegmentSize(restLength, maxSegmentCount, globalSpeed, true);
                if (segSize > 0) {
                    nextOffset = testSegment.getReadPos() + segSize;
                    if (nextOffset + segSize + maxSegmentCount > contentLength) {
                        segSize = contentLength - nextOffset;
                    }
                }
            } else {
                // Later test segments start at nextTestOffset; with 70 MiB left and 3 free slots,
                // the size is capped at 15 MiB.
                segSize = calcInitialSegmentSize(restLength, maxSegmentCount - currentSegmentCount,
                        globalSpeed);
            }

            if (segSize > 0) {
                Segment segment = new Segment();
                segment.setStart(nextOffset);
                long nextEnd = nextOffset + segSize;
                segment.setEnd(nextEnd - 1);
                // Making it a child lets reclaimToParent later cut the parent short before it.
                testSegment.addChild(segment);
                nextTestOffset = nextEnd;
                testSegmentCount++;
                logInfo("NoFlex nextSegment test segment added:" + segment);
                return segment;
            } else {
                logInfo("NoFlex nextSegment no more space for test");
                return null;
            }
        } else {
            List<SegmentUtils.SegmentRange> gaps = SegmentUtils.findGaps(scheduledSegments,
                                                            transientSegments,
                                                            contentLength,
                                                            true);
            if (gaps == null || gaps.isEmpty()) {
                Segment newSegment = findReSegment(scheduledSegments, globalSpeed);
                logInfo("NoFlex nextSegment find reseg segment:" + newSegment);
                return newSegment;
            }
            SegmentUtils.SegmentRange gap = gaps.get(0);
            // This is not a re-split, so a gap up to twice the minimum is taken whole rather than
            // refused.
            long segSize = calcSegmentSize(gap.length, maxSegmentCount - currentSegmentCount,
                    globalSpeed, false);
            Segment segment = new Segment();
            segment.setStart(gap.start);
            segment.setEnd(gap.start + segSize - 1);
            logInfo("NoFlex nextSegment fill segment added:" + segment);
            return segment;
        }
    }

    /**
     * Picks the childless receiving segment with the most remaining bytes and hands out its tail
     * as a child. With speed 0, 40 MiB remaining cuts 15 MiB, so the child starts 15 MiB past the
     * read point and runs to the parent's end. 10 MiB remaining cuts 5 MiB, and 400 KiB gives 0,
     * so nothing is split.
     */
    private static Segment findReSegment(List<Segment> segments, int globalSpeed) {
        Segment mostSegment = null;
        for (Segment exist : segments) {
            if (exist.hasChildren() || exist.getRemaining() <= 0
                    || (exist.getState() != Segment.State.RECEIVING)) {
                continue;
            }
            if (mostSegment == null || (exist.getRemaining() > mostSegment.getRemaining())) {
                mostSegment = exist;
            }
        }
        Segment newSegment = null;
        if (mostSegment != null) {
            long segSize = calcSegmentSize(mostSegment.getRemaining(), 2, globalSpeed, true);
            logDebug("NoFlex nextSegment findReSegIfNeeded, most:" + mostSegment
                    + " cutSize:" + segSize);
            if (segSize > 0) {
                newSegment = new Segment();
                newSegment.setStart(mostSegment.getStart() + mostSegment.getReadPos() + segSize);
                newSegment.setEnd(mostSegment.getEnd());
                mostSegment.addChild(newSegment);
                logInfo("NoFlex nextSegment findReSegIfNeeded, newSegment:" + newSegment);
            }
        }
        return newSegment;
    }

    /**
     * Sizes lie between 256 KiB and 15 MiB, and the minimum is raised to three times globalSpeed
     * when that is larger.
     */
    private static long calcSegmentSize(long remaining, int parallerCount, int globalSpeed,
            boolean forReSegment) {
        return SegmentUtils.getSegmentSize(remaining, 15 * 1024 * 1024, 256 * 1024,
                parallerCount, globalSpeed * 3, forReSegment);
    }

    private static long calcInitialSegmentSize(long remaining, int parallerCount, int globalSpeed) {
        return calcSegmentSize(remaining, parallerCount, globalSpeed, false);
    }
    
    /** 
     * {@inheritDoc}
     */
    @Override
    public int getType() {
        return 2;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean detach(Segment segment) {
        // Failure of a parentless segment is final (true); a child is only detached and its range
        // stays with the parent (false).
        Segment parent = segment.getParent();
        if (parent == null) {
            logWarn("NoFlex handleSegmentFail:" + segment + " no parent, mark failed");
            return true;
        }
        parent.removeChild(segment);
        logWarn("handleSegmentFail:" + segment);
        return false;
    }
    
    @Override
    public boolean reclaimToParent(Segment received, List<Segment> scheduledSegments,
            List<Segment> transientSegments) {
        // A finished segment is rejected, and one with children or without a parent keeps its
        // range. A child keeps its range only while the parent's read position is still before the
        // child's start; otherwise the parent has already read into it and the child is dropped.
        if (received.isFinished()) {
            return false;
        }
        if (received.hasChildren()) {
            logInfo("NoFlex handleSegmentStart has child segment, return true:" + received);
            return true;
        }
        Segment parent = received.getParent();
        if (parent == null) {
            logInfo("NoFlex handleSegmentStart no parent, return true:" + received);
            return true;
        }
        // The read position is relative to the segment start, so adding the two gives an absolute
        // offset.
        long parentReadPos = parent.getStart() + parent.getReadPos();
        if (parentReadPos < received.getStart()) {
            if (parent.getEnd() <= 0) {
                throw new IllegalStateException();
            }
            // The parent is unlocked and loses its children. After sorting by start, which
            // reorders the caller's list, segments lying inside the parent that begin at or before
            // its read position are finished. The parent is then cut to end just before the first
            // one beyond that point, or before the received segment if there is none.
            parent.setLocked(false);
            parent.clearChildren();
            Collections.sort(scheduledSegments, new SegmentUtils.SegmentStartComparator());
            Segment nextParent = received;
            for (Segment segment : scheduledSegments) {
                if (segment.getStart() <= parent.getStart() || segment.getEnd() > parent.getEnd()) {
                    continue;
                }
                if (segment.getStart() > parentReadPos) {
                    nextParent = segment;
                    break;
                }
                segment.finish();
            }
            parent.setEnd(nextParent.getStart() - 1);
            transientSegments.add(parent);
            logInfo("NoFlex handleSegmentStart parent new end seg:" + received + " parent:" + parent);
            return true;
        } else {
            parent.removeChild(received);
            logWarn("NoFlex handleSegmentStart parent overwrite, return false seg:" + received
                    + " parent:" + parent);
            return false;
        }
    }
}
