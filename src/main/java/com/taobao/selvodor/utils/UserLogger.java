/*
 * Appends timestamped lines to a per-day text file when tracking is enabled. The log directory is
 * an app-named folder with a UserLog subfolder. It sits on external storage when that is mounted
 * and under the internal files directory otherwise. The output stream and the timestamp Date are
 * static and reused across calls.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.os.Environment;

import com.taobao.selvodor.GlobalConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserLogger {

    private static final String appName = GlobalConfig.getPackageName();
    private static PrintStream logStream = null;
    static Date lastDate = new Date();
    private static final String appDirSuffix = File.separator + appName + File.separator;
    private static final String logDirSuffix = File.separator + "UserLog" + File.separator;

    private static boolean isSdMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + appDirSuffix;
    }

    public static String getInternalDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + appDirSuffix;
    }

    public static String getBaseDir(Context context) {
        // Checked on every call, so the base can change between calls if storage is mounted or
        // removed.
        return isSdMounted() ? getSdCardDir() : getInternalDir(context);
    }

    public static String getLogDir(Context context) {
        return getBaseDir(context) + logDirSuffix;
    }

    public static void writeLog(String log) {
        try {
            if (GlobalConfig.enableTracking) {
                // File names take the form <yyyy-MM-dd>_log.txt in the device's default time zone.
                String fileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String dirPath = getLogDir(GlobalConfig.getApplication().getApplicationContext());
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File appendFile = new File(dirPath, fileName + "_log.txt");
                appendFile.createNewFile();
                if (logStream == null) {
                    // Opened once in append mode with autoflush, then kept for later calls.
                    logStream = new PrintStream(new FileOutputStream(appendFile, true), true);
                }
                if (lastDate == null) {
                    lastDate = new Date();
                }
                if (logStream != null) {
                    lastDate.setTime(System.currentTimeMillis());
                    // Each line is the local time, a tab, error$, a tab and then the text.
                    logStream.println(lastDate.toLocaleString() + "\terror$\t" + log);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
