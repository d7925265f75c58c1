/*
 * Tracks one @mention typed into an input box and every place its text occurs, as segments with
 * inclusive start and end offsets. As the user types or deletes, moveRight and moveLeft shift
 * segments that lie after the edit. They mark a segment broken when the edit lands inside it, and
 * moveLeft removes it when the deletion reaches its first character. Broken segments stay in the
 * list but are skipped by the lookup and validity methods.
 */
package com.briretec.imuikit.ait;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ait数据块
 *
 */
public class AitBlock {

    public String text;

    public String name;

    public String role;

    public String uid;

    public boolean isAitAll;

    /**
     * Segments are kept in the order they were added, not sorted by position.
     */
    public List<AitSegment> segments = new ArrayList<>();

    public AitBlock() {

    }

    public AitBlock(String unionName, String appUid, String role, boolean isAitAll) {
        text = "@" + unionName;
        name = unionName;
        this.role = role;
        uid = appUid;
        this.isAitAll = isAitAll;
    }

    public AitSegment addSegment(int aitPositionDocStart) {
        int start = aitPositionDocStart;
        // End is inclusive: for text "@Tom" (4 chars) added at 10, the segment covers 10..13.
        int end = start + text.length() - 1;
        AitSegment aitSegment = new AitSegment(start, end);
        segments.add(aitSegment);
        return aitSegment;
    }

    /**
     * 受影响的@区块由于输入的文字可能会被打散
     */
    public void moveRight(int docEnd, String addText) {
        if (addText == null) {
            return;
        }
        int addLength = addText.length();
        Iterator<AitSegment> iterator = segments.iterator();
        while (iterator.hasNext()) {
            AitSegment segment = iterator.next();
            // An insertion after the first character and up to the last one splits the mention:
            // with segment 10..13, inserting "ab" at 12 makes it 10..15 and broken, inserting at
            // 10 shifts it to 12..15 intact, and inserting at 14 leaves it unchanged.
            if (docEnd > segment.start && docEnd <= segment.end) {
                segment.end += addLength;
                segment.broken = true;//影响的都破坏掉
            } else if (docEnd <= segment.start) {
                segment.start += addLength;
                segment.end += addLength;
            }
        }
    }

    /**
     * 往左删除会删除对应@区块或片段
     */
    public void moveLeft(int docEnd, int moveLength) {
        int docStart = docEnd - moveLength;
        Iterator<AitSegment> iterator = segments.iterator();
        while (iterator.hasNext()) {
            AitSegment segment = iterator.next();
            // The deleted range is docStart..docEnd-1. With segment 10..13, deleting 2 chars
            // ending at 12 removes it, deleting 1 char ending at 14 breaks it and sets end to 12,
            // and deleting 3 chars ending at 9 shifts it to 7..10; a deletion wholly after the
            // segment changes nothing.
            if (docEnd > segment.start) {
                if (docStart <= segment.start) {
                    iterator.remove();//去掉
                } else if (docStart <= segment.end) {//删除部分
                    segment.broken = true;
                    segment.end -= moveLength;
                }
            } else if (docEnd <= segment.start) {
                segment.start -= moveLength;
                segment.end -= moveLength;
            }

        }

    }

    public int getFirstSegmentStart() {
        // Stays -1 when there are no segments or every one is broken.
        int start = -1;
        for (AitSegment segment : segments) {
            if (segment.broken) {
                continue;
            }
            if (start == -1 || segment.start < start) {//找到开头最早的一个
                start = segment.start;
            }
        }
        return start;
    }

    public AitSegment findLastSegmentByEnd(int docEnd) {
        for (AitSegment segment : segments) {
            if (segment.broken) {
                continue;
            }
            // Matches the first intact segment whose last character sits just before docEnd, such
            // as a cursor placed right after the mention.
            if (segment.end == docEnd - 1) {
                return segment;
            }
        }
        return null;
    }

    public boolean valid() {
        if (segments.size() == 0) {
            return false;
        }
        boolean valid = false;
        for (AitSegment segment : segments) {
            if (!segment.broken) {
                valid = true;
                break;
            }
        }
        return valid;
    }

    public List<AitSegment> getValidSegments() {
        // Holds the same segment objects, so changes made through this list affect the block.
        List<AitSegment> result = new ArrayList<>();
        for (AitSegment segment : segments) {
            if (!segment.broken) {
                result.add(segment);
            }
        }
        return result;
    }

    public static class AitSegment {
        public boolean broken = false;
        public int start;
        public int end;

        public AitSegment() {

        }

        public AitSegment(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
