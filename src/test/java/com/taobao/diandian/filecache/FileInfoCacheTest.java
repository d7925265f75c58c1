/*
 * Checks the least-recently-used eviction of FileInfoCache with a capacity of three one-byte
 * entries.
 */
package com.taobao.diandian.filecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileInfoCacheTest {

    @Test
    public void overCapacityTheLeastRecentlyUsedFilesGo() {
        FileInfoCache cache = FileCacheFactory.getManager(RuntimeEnvironment.getApplication()).getFileInfoCache("cache", false);
        cache.init(null, null);
        cache.setMaxSize(3);
        cache.write("a", ByteBuffer.wrap(new byte[]{1}));
        cache.write("b", ByteBuffer.wrap(new byte[]{2}));
        cache.write("c", ByteBuffer.wrap(new byte[]{3}));
        // Reading "a" makes it the most recent use, which leaves b as the oldest, then c.
        assertArrayEquals(new byte[]{1}, cache.read("a"));
        // one past the capacity: the list is cut below it, oldest use first
        cache.write("d", ByteBuffer.wrap(new byte[]{4}));

        // Traced: the use order is b, c, a, d. Four entries exceed three, and both b and c are
        // dropped, leaving two entries, a and d.
        assertNull(cache.read("b"));
        assertNull(cache.read("c"));
        assertNotNull(cache.read("a"));
        assertNotNull(cache.read("d"));
    }
}
