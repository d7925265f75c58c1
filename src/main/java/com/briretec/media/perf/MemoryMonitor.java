/*
 * Reports this process's memory use as a fraction of the device's total RAM. The device total is
 * read once, when the lazily created singleton is first built, and each call to
 * getMemoryUsageRatio reads the process's total PSS and divides by it. GlobalConfig must already
 * hold the application when the instance is first requested.
 */
package com.briretec.media.perf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import androidx.annotation.RequiresApi;

import com.taobao.selvodor.GlobalConfig;

public class MemoryMonitor {

    private float totalMemoryMb = 0;

    private MemoryMonitor() {
        readTotalMemory();
    }

    /**
     * totalMem is in bytes, so dividing by 1048576 gives megabytes; at or below API 16 the total
     * stays 0.
     */
    private void readTotalMemory() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            totalMemoryMb = mi.totalMem / 1048576f;
        }
    }

    public static MemoryMonitor getInstance() {
        return MemoryMonitorHolder.instance;
    }

    private static class MemoryMonitorHolder {
        private static MemoryMonitor instance = new MemoryMonitor();
    }

    /**
     * Total PSS is in kilobytes, so 204800 KB becomes 200 MB, and against 4096 MB of RAM the
     * result is about 0.049. Above Android P it queries the current process through Debug; earlier
     * it asks ActivityManager for this pid. It returns 0 when no info is found, when the device
     * total is unknown, or on any exception.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public float getMemoryUsageRatio() {
        float memoryUsageMb;
        try {
            Debug.MemoryInfo memoryInfo = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            } else {
                ActivityManager manager = (ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (memoryInfoArray != null && memoryInfoArray.length > 0) {
                    memoryInfo = memoryInfoArray[0];
                }
            }

            int totalMemory = memoryInfo == null ? 0 : memoryInfo.getTotalPss();
            memoryUsageMb = totalMemory < 0 ? 0 : totalMemory / 1024f;

            if (totalMemoryMb > 0) {
                return memoryUsageMb / totalMemoryMb;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
