/*
 * Debug-only launch task that replaces the process-wide default uncaught-exception handler with a
 * CrashDumpHandler, passing it this task and the handler that was installed before. dumpHprof
 * writes a heap dump file into an OOM folder on external storage, naming the file from the current
 * time.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.os.Debug;
import android.os.Environment;

import com.taobao.diandian.util.TaoLog2;

import com.taobao.selvodor.launch.task.LaunchTask;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashDumpLaunchTask extends LaunchTask {
    public CrashDumpLaunchTask() {
        priority = 2;
        debugOnly = true;
    }

    @Override
    public void execute(Application context) {
        installCrashHandler();
    }

    private void installCrashHandler() {
        // The previous handler is read before it is replaced, because afterwards the getter would
        // return the new CrashDumpHandler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        final CrashDumpHandler crashHandler = new CrashDumpHandler(this, defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    final void dumpHprof() {
        final String state = Environment.getExternalStorageState();
        // Without mounted external storage there is nowhere to write, so a warning is logged and
        // no dump is taken.
        if (Environment.MEDIA_MOUNTED.equals(state) == false) {
            TaoLog2.warn(logTag, "Can't dump hprof, sd card is unmounted");
            return;
        }
        try {
            final File dump = new File(Environment.getExternalStorageDirectory().toString() + "/OOM/");
            if (dump.exists() == false) {
                dump.mkdirs();
            }

            // Locale.US keeps the 14-digit yyyyMMddHHmmss stamp in ASCII digits whatever the
            // device locale is.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            final String formattedDateString = sdf.format(new Date());

            final File hprofFile = new File(dump.getAbsolutePath(), "hprof-" + formattedDateString + ".hprof");
            TaoLog2.debugTagged(logTag, "dump = " + hprofFile.getAbsolutePath());
            Debug.dumpHprofData(hprofFile.getAbsolutePath());
        } catch (Exception e) {
            TaoLog2.warn(logTag, "Can't dump hprofFile, " + e);
            e.printStackTrace();
        }
    }
}
