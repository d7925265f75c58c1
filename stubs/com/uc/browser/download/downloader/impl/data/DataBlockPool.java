// Stand-in for the UC downloader's block pool: hands out data blocks and takes them back for reuse.
package com.uc.browser.download.downloader.impl.data;

import java.util.ArrayDeque;

public class DataBlockPool {
    private static final int MAX_POOLED = 32;
    private static final ArrayDeque<DataBlock> pool = new ArrayDeque<>();

    public static synchronized DataBlock obtain() {
        DataBlock block = pool.poll();
        if (block == null) {
            block = new DataBlock();
        }
        block.length = 0;
        block.offset = 0;
        return block;
    }

    public static synchronized void release(DataBlock block) {
        if (block != null && pool.size() < MAX_POOLED && !pool.contains(block)) {
            pool.push(block);
        }
    }
}
