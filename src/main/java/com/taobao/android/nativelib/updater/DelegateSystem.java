/*
 * Routes native library loads: load passes a full path straight to System.load. loadLibrary first
 * looks for the library among NativeLibManager's entries; on a match it loads the file from
 * NativeLibManager's directory, falling back to System.loadLibrary. Each attempt on the matched
 * path is reported through UTLoadReporter.
 */
package com.taobao.android.nativelib.updater;

import android.util.Log;

import androidx.annotation.Keep;

import java.io.File;
import java.util.List;

@Keep
public class DelegateSystem {
    private static final String TAG = "DelegateSystem";

    // 按完整路径加载动态库
    public static void load(String pathWithSub) {
        Log.e(TAG, "into load: " + pathWithSub);
        System.load(pathWithSub);
    }

    // 加载库的方法：优先从更新目录加载，失败时回退到系统加载
    public static void loadLibrary(String libName) {
        Log.e(TAG, "into loadLibrary: " + libName);

        List<NativeLibInfo> libInfos = NativeLibManager.getInstance().getLibInfos();
        // No entry list means nothing to redirect, so the normal system lookup is used.
        if (libInfos == null) {
            System.loadLibrary(libName);
            return;
        }

        String libPath = null;
        boolean find = false;
        for (NativeLibInfo info : libInfos) {
            String soName = getCompleteSoName(libName);
            // A substring test: for libName "foo" any entry whose path contains "libfoo.so"
            // matches, and the file loaded is libDir + separator + "libfoo.so", not the entry's
            // path.
            if (info.path.contains(soName)) {
                find = true;
                libPath = NativeLibManager.getInstance().getLibDir() + File.separator + soName;  // 获取库路径
            }
            if (find) {
                Log.e(TAG, "path: " + libPath);
                try {
                    System.load(libPath);
                    UTLoadReporter.reportSoPathLoad(libName, "success");  // 成功加载记录
                    return;
                } catch (Throwable err) {
                    Log.e(TAG, "load path error : " + libPath);
                    UTLoadReporter.reportSoPathLoad(libName, err.getClass().getSimpleName() + ":" + err.getMessage());  // 路径加载失败记录
                }

                try {
                    System.loadLibrary(libName);
                    UTLoadReporter.reportSystemLoad(libName, "success");  // 系统加载成功记录
                } catch (Throwable err) {
                    Log.e(TAG, "load system error : " + libPath);
                    UTLoadReporter.reportSystemLoad(libName, err.getClass().getSimpleName() + ":" + err.getMessage());  // 系统加载失败记录
                    // Both attempts failed, so the system error is rethrown after being reported.
                    throw err;
                }
                return;
            }
        }
        // Reached only when no entry matched.
        System.loadLibrary(libName);
    }

    private static String getCompleteSoName(String path) {
        return "lib" + path + ".so";
    }
}
