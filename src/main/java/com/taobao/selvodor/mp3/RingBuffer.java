/*
 * Fixed-size circular byte buffer whose synchronized read and write let a producer and a consumer
 * share it. One slot is always left empty, so equal indices mean empty, and capacity N holds at
 * most N-1 bytes. Each call moves as many bytes as fit and returns that count; when the buffer is
 * empty or full it logs the error and returns 0.
 */
package com.taobao.selvodor.mp3;

import com.taobao.diandian.util.LogFacade;

public class RingBuffer {
    private byte[] buffer;
    private int readIndex;
    private int writeIndex;
    private int capacity;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        buffer = new byte[capacity];
        readIndex = 0;
        writeIndex = 0;
    }

    // Free space for writing (one slot always kept empty), or bytes available for reading
    private int getSpace(boolean write) {
        int space = 0;
        if (write) {
            // Example with capacity 8, readIndex 2 and writeIndex 5: write space is 2-5+8-1 = 4
            // and read space is 3, which together make capacity-1 = 7.
            if (writeIndex > readIndex) {
                space = readIndex - writeIndex + capacity;
                space--;
            } else if (writeIndex < readIndex) {
                space = readIndex - writeIndex;
                space--;
            } else {
                space = capacity - 1;
            }

        } else {
            if (writeIndex > readIndex) {
                space = writeIndex - readIndex;
            } else if (writeIndex < readIndex) {
                // Wrapped case: with readIndex 6, writeIndex 2 and capacity 8, readable bytes are
                // 8+(2-6) = 4, at indices 6, 7, 0 and 1.
                space = capacity + (writeIndex - readIndex);
            } else {
                space = 0;
            }
        }
        return space;
    }

    /**
     * start is the largest number of bytes to read, not an offset; bytes always go into data from
     * index 0, so data must hold at least that many.
     */
    public synchronized int read(byte[] data, int start) {
        int space = getSpace(false);

        if (space == 0) {
            LogFacade.error(RingBuffer.class.getSimpleName(), "No data");
            return 0;
        }


        // Clamp so that a request larger than what is available returns only what is there.
        if (start > space) {
            start = space;
        }

        for (int i = 0; i < start; i++) {
            data[i] = buffer[readIndex++];

            if (readIndex == capacity) {
                readIndex = 0;
            }
        }

        return start;
    }

    /**
     * start is the number of bytes to write and offset is the index in data to copy from; the
     * result may be smaller than start.
     */
    public synchronized int write(byte[] data, int start, int offset) {
        int space = getSpace(true);

        if (space == 0) {
            LogFacade.error(RingBuffer.class.getSimpleName(),"Buffer overrun. Data will not be written");
            return 0;
        }


        if (start > space) {
            start = space;
        }

        for (int i = 0; i < start; i++) {
            buffer[writeIndex++] = data[i + offset];

            // Wrap to slot 0 after the last slot; getSpace keeps writeIndex from catching up to
            // readIndex.
            if (writeIndex == capacity) {
                writeIndex = 0;
            }
        }

        return start;
    }


}
