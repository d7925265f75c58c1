/*
 * Holds one byte range of a download. Its range, write progress, active flag, state and extension
 * slots are saved to a record file. The split parent and children, the lock and finished flags and
 * the read position live only in memory. writePos and readPos both count bytes from start. write
 * and read use a fixed 92-byte layout, the size getRecordSize returns.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Description: 下载片段
 */
public class Segment {

    /**
     * State is stored by its ordinal, so reordering or inserting values changes how existing
     * records are read.
     */
    public enum State {
        PENDING,
        RECEIVING,
        SUCCESS,
        FAILED,
        /**
         * 从record中恢复
         */
        RESTORED,
    }

    // Record
    ///////////////////////////////////////////////////////////////////////////
    public static int getRecordSize() {
        // 8(start) + 8(end) + 8(writePos) + 4(active) + 4(state) + 4*5(intsize) + 8*5(longsize)
        return 16 + 16 + (4 * 5) + (8 * 5);
    }

    /** 从指定offset写入 */
    private long start = -1;
    /** 写入的最大offset，-1为unknown */
    private long end = -1;
    /** 从start开始的写入长度 */
    private long writePos = 0;
    /** 是否有效 */
    private boolean active = true;
    private State state = State.PENDING;

    // Local
    ///////////////////////////////////////////////////////////////////////////
    private final ArrayList<Segment> children = new ArrayList<>();
    /**
     * Changed only by addChild, removeChild and clearChildren, which keep it in step with the
     * parent's children list.
     */
    private Segment parent;
    /** 保护标志 */
    private boolean locked = false;
    /** 是否已完成 */
    private boolean finished = false;
    /** 扩展字段,int数组 */
    private int[] intSlots;
    /** 扩展字段,long数组 */
    private long[] longSlots;

    /**
     * Bytes consumed from start; it is not saved, and read restores it from writePos.
     */
    private long readPos;

    public Segment() {
        state = State.PENDING;
        active = true;
        intSlots = new int[5];
        longSlots = new long[5];
    }

    public Segment(long start, long end) {
        this();
        this.start = start;
        this.end = end;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Segment getParent() {
        return parent;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public void clearChildren() {
        for (Segment child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public void removeChild(Segment seg) {
        seg.parent = null;
        children.remove(seg);
    }

    public void addChild(Segment c) {
        children.add(c);
        c.parent = this;
    }

    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 常规
    ///////////////////////////////////////////////////////////////////////////
    public void setEnd(long end) {
        this.end = end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * The end is inclusive: start 100, end 199 and readPos 30 leave 70. The result is -1 while the
     * end is unknown.
     */
    public long getRemaining() {
        if (end == -1) {
            return -1;
        }
        return end + 1 - start - readPos;
    }

    public long getLength() {
        return start < 0 ? 0 : end - start + 1;
    }

    /** write */
    ///////////////////////////////////////////////////////////////////////////
    public void advanceWritePos(long writeLen) {
        writePos += writeLen;
    }

    /** read */
    ///////////////////////////////////////////////////////////////////////////
    public long getReadPos() {
        return readPos;
    }

    public void advanceReadPos(long readLen) {
        this.readPos += readLen;
    }

    /**
     * Pulls end back to the last byte already read and returns how many bytes were cut. For
     * example, start 100, readPos 30 and end 199 give end 129 and return 70. Returns 0 when
     * nothing lies past the read position.
     */
    public long trimTail() {
        long start = getStart();
        long readPos = getReadPos();
        long end = getEnd();
        long trimLen = end - (start + readPos - 1);
        if (trimLen > 0) {
            end -= trimLen;
            setEnd(end);
            return trimLen;
        }
        return 0;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getStart() {
        return start;
    }

    /**
     * Returns an absolute offset, unlike the relative writePos field.
     */
    public long getWritePos() {
        return start + writePos;
    }

    public long getEnd() {
        return end;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Record IO
    ///////////////////////////////////////////////////////////////////////////
    public boolean isComplete() {
        // Start 100 and end 199 complete once writePos reaches 100; an unknown end never
        // completes.
        if (end == -1) {
            return false;
        }
        // 这里用writePos
        return start + writePos >= end + 1;
    }

    /**
     * All five int and five long extension slots are always written, keeping each record at 92
     * bytes; the field order must match read.
     */
    public void write(ByteBuffer byteBuffer) throws IOException {
        byteBuffer.putLong(start);
        byteBuffer.putLong(end);
        byteBuffer.putLong(writePos);
        byteBuffer.putInt(active ? 1 : 0);
        byteBuffer.putInt(state.ordinal());
        // ext
        for (int i = 0; i < 5; ++i) {
            byteBuffer.putInt(intSlots[i]);
        }
        for (int i = 0; i < 5; ++i) {
            byteBuffer.putLong(longSlots[i]);
        }
    }

    public void read(ByteBuffer byteBuffer) throws IOException {
        start = byteBuffer.getLong();
        end = byteBuffer.getLong();
        writePos = byteBuffer.getLong();
        // A restored segment resumes reading where writing stopped.
        readPos = writePos;
        active = byteBuffer.getInt() == 1;
        state = State.values()[byteBuffer.getInt()];
        // ext
        intSlots = new int[5];
        for (int i = 0; i < 5; ++i) {
            intSlots[i] = byteBuffer.getInt();
        }
        longSlots = new long[5];
        for (int i = 0; i < 5; ++i) {
            longSlots[i] = byteBuffer.getLong();
        }
    }

    @Override
    public String toString() {
        return "[Segment " + start + "-" + end
                + ", wp:" + writePos + " rp:" + readPos
                + " st:" + state + " hc:" + (!children.isEmpty()) + "]" + parent;
    }
}
