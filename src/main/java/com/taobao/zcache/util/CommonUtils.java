package com.taobao.zcache.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.log.ZLog;

/**
 * 通用工具包
 *
 *
 */
public class CommonUtils {
    public static transient IpChange $ipChange;

    private static Boolean isMainProcess = null;
    private static String currentProcessName = "";

    /**
     * 判断当前进程是不是主进程
     * @param context 只用getPackageName方法，因此可以用拿到content的画面
     */
    /**
     * Judge if the current process is the main process according Context
     * @param context an instance of Context
     * @return the result of comparison
     */
    public static boolean isMainProcess(Context context) {
        // When $ipChange is set, every call goes to it and the local lookup and cache are skipped.
        if ($ipChange != null) {
            return (Boolean) $ipChange.ipc$dispatch("isMainProcess.(Landroid/content/Context;)Z", new Object[]{context});
        }
        // The first result is cached to reduce the number of process lookups.
        if (null == isMainProcess) {
            String processName = getProcessName(context);

            // A null context yields false, and that false stays cached for all later calls.
            isMainProcess = (context == null) ? false : TextUtils.equals(processName, context.getPackageName());
        }
        return isMainProcess;
    }

    /**
     * 获取进程名
     * @param context 同上
     */
    /**
     * get process name
     * @param context an instance of Context
     * @return process name
     */
    public static String getProcessName(Context context) {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getProcessName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        try {
            // 如果持有缓存就直接返回缓存的结果
            /**
             * Return the first request directly
             */
            if (currentProcessName != null && currentProcessName.length() > 0) {
                return currentProcessName;
            }
            if (context == null) {
                return null;
            }
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If no entry matches this pid, the name stays empty. A failure here is logged by the
            // catch, and the empty name is returned.
            for (ActivityManager.RunningAppProcessInfo appProcess :
                    mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                }
            }
        } catch (Exception e) {
            ZLog.e(e.toString());
        }
        return currentProcessName;
    }
}
