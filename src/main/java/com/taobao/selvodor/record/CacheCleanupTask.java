/*
 * Trims the recording download cache on a background thread started by RecordCache's constructor.
 * It sums the sizes of the directory's entries and, when the total passes the limit, deletes them
 * oldest first by last-modified time.
 */
package com.taobao.selvodor.record;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class CacheCleanupTask implements Runnable {
    final RecordCache cache;
    CacheCleanupTask(RecordCache cache) {
        this.cache = cache;
    }
    @Override
    public void run() {
        String cacheDir = cache.getCacheDir(GlobalConfig.getApplication().getApplicationContext());
        LogUtil.debugTagged("RecordDownloader", "clearCache:" + cacheDir);
        File[] files = new File(cacheDir).listFiles();
        if (files != null && files.length > 0) {
            long size = 0;

            ArrayList<File> fileList = new ArrayList<File>();

            for (File file : files) {
                size += file.length();
                fileList.add(file);
            }

            // Both are byte counts: 50 MiB and 25 MiB.
            int limit = 50 * 1024 * 1024;
            int step = 25 * 1024 * 1024;

            // Above the limit, delete the oldest files until the cache is down to the step size
            if (size > limit) {
                Collections.sort(fileList, cache.new LastModifiedComparator());
                // A file is deleted before the check, so the one that brings the total under the
                // step also goes. With 20 MiB files totalling 60 MiB, the first deletion leaves 40
                // and the loop continues; the second leaves 20 and the loop stops.
                for (File file : fileList) {
                    size -= file.length();
                    file.delete();
                    if (size > step) {
                        LogUtil.debugTagged("RecordDownloader", file.getAbsolutePath() + ": " + file.lastModified());
                    } else {
                        break;
                    }
                }
            }
        }

    }
}
