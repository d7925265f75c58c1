/*
 * Appends the text of an object to a log file on external storage, but only when the object is not
 * null and DynamicConstants.needFileLog is set. Each write call starts its own thread. That thread
 * finds or creates a folder named after the app's package in the external storage root, then the
 * APM_ONLINE file inside it. It then opens the file, writes one line and closes the file again.
 */
package com.taobao.monitor.impl.data.newvisible;

import android.content.Context;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.common.Global;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 开启文件日志时，把数据追加写入外部存储上的 APM_ONLINE 文件
 */

public class TempFileWriter {

    public static transient /* synthetic */ IpChange $ipChange;

    public static void write(final Object object) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            $ipChange2.ipc$dispatch("write.(Ljava/lang/Object;)V", new Object[]{object});
        } else if (object != null && DynamicConstants.needFileLog) {
            // A new thread starts for each call, so lines from several calls can reach the file in
            // any order.
            new Thread(task(object)).start();
        }
    }

    private static Runnable task(final Object object) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (Runnable) $ipChange2.ipc$dispatch("task.(Ljava/lang/Object;)Ljava/lang/Runnable;", new Object[]{object});
        }
        return new Runnable() {

            public static transient /* synthetic */ IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                RandomAccessFile raf = null;
                IpChange change = $ipChange;
                if (change instanceof IpChange) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Global must already hold a context when the thread runs; its package name
                // becomes the folder name.
                Context context = Global.instance().context();
                String pkg = context.getPackageName();
                try {
                    File sdcard = Environment.getExternalStorageDirectory();
                    File dirsFile = new File(sdcard, pkg);
                    if (!dirsFile.exists()) {
                        // The result of mkdir is not checked; if the folder is missing,
                        // createNewFile throws an IOException, which is handled below.
                        dirsFile.mkdir();
                    }
                    File file = new File(dirsFile, "/APM_ONLINE");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    raf = new RandomAccessFile(file, "rw");
                    // Seeking to the current length makes every write an append that keeps earlier
                    // lines.
                    raf.seek(raf.length());
                    // getBytes uses the platform default charset.
                    raf.write((object.toString() + "\n").getBytes());
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception e) {
                        }
                    }
                } catch (IOException e2) {
                    // An IOException is printed, the file is closed and the thread ends quietly.
                    e2.printStackTrace();
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception e3) {
                        }
                    }
                } catch (Throwable th) {
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (Exception e4) {
                        }
                    }
                    // Any other throwable is thrown again after the file is closed, which ends
                    // this thread with it.
                    throw th;
                }
            }
        };
    }
}
