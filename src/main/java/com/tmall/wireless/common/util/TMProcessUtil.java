/*
 * Finds the name of the running process and checks it against a given name. The name is read first
 * from /proc/<pid>/cmdline. Only when that read is empty and a context exists does it fall back to
 * ActivityManager's running process list. Only the ActivityManager result is cached, in
 * processName, so the file is read again on every call.
 */
package com.tmall.wireless.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public final class TMProcessUtil {
    public static final String ARM = "arm";
    public static final String UNSUPPORT = "unsupport";
    public static final String X86 = "x86";
    /**
     * When this is set, each method passes its call to ipc$dispatch and returns that result
     * instead of its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Filled by the ActivityManager path and never cleared, so later fallback calls reuse it.
     */
    private static String processName;

    public static String getCurrProcessName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrProcessName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        String name = getCurrentProcessNameViaLinuxFile();
        // If the file result is null or empty and the context is null, the file result is returned
        // unchanged, which may be null.
        return (TextUtils.isEmpty(name) && context != null) ? getCurrentProcessNameViaActivityManager(context) : name;
    }

    private static String getCurrentProcessNameViaLinuxFile() {
        FileInputStream fstream = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentProcessNameViaLinuxFile.()Ljava/lang/String;", new Object[0]);
        }
        int mPid = Process.myPid();
        StringBuilder append = new StringBuilder().append("/proc/").append(mPid).append("/cmdline");
        String name = null;
        // One read of up to 1024 bytes is made; a longer cmdline is cut off at that length.
        byte[] buffer = new byte[1024];
        // Stays 0 when opening or reading fails, and read returns -1 on an empty file, so both
        // cases fall through to a null name.
        int len = 0;
        try {
            fstream = new FileInputStream(append.toString());
            len = fstream.read(buffer);
        } catch (Exception e) {
            TaoLog.Logw("TMProcessUtil", e.toString());
        } finally {
            if (fstream != null) {
                try {
                    fstream.close();
                } catch (IOException e2) {
                    TaoLog.Logw("TMProcessUtil", e2.toString());
                }
            }
        }
        if (len > 0) {
            String str = new String(buffer, 0, len);
            // trim strips leading and trailing chars up to U+0020, which includes NUL padding; for
            // example, the bytes "com.app:push\0" become "com.app:push".
            name = str.trim();
        }
        return name;
    }

    private static String getCurrentProcessNameViaActivityManager(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentProcessNameViaActivityManager.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else if (context == null) {
            return null;
        } else {
            // The cached name is returned without checking the pid again.
            if (processName != null) {
                return processName;
            }
            int mPid = Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
            if (mActivityManager == null) {
                return null;
            }
            List<RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
            if (mRunningProcess == null) {
                return null;
            }
            for (RunningAppProcessInfo amProcess : mRunningProcess) {
                // Matches by pid and skips null entries; the first match is cached.
                if (amProcess != null && amProcess.pid == mPid) {
                    processName = amProcess.processName;
                    return processName;
                }
            }
            return null;
        }
    }

    public static boolean isInMainProcess(Context context) {
        IpChange ipChange = $ipChange;
        // The main process is named after the package, so a secondary process such as pkg:remote
        // does not count as main; context must be non-null here.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isInMainProcess.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue() : isInProcess(context, context.getPackageName());
    }

    public static boolean isInProcess(Context context, String processName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isInProcess.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, processName})).booleanValue();
        }
        String currProcessName = getCurrProcessName(context);
        // A null expected name, or a current name that could not be found, gives false; case is
        // ignored.
        return processName != null && processName.equalsIgnoreCase(currProcessName);
    }
}
