/*
 * Looks up the app's display label and its "ttid" string resource from a Context, and supplies a
 * ThreadExecutor that runs work on AsyncTask background threads, either at once or after a sleep.
 * Each method, including those of the anonymous tasks, first reads its class's static $ipChange;
 * when it is set, the call goes to ipc$dispatch with a signature string and an argument array, and
 * the local body never runs.
 */
package com.taobao.update.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.adapter.ThreadExecutor;

public class AppInfoHelper {
    /**
     * While this stays null, both static methods run their own bodies.
     */
    public static transient IpChange $ipChange;
    public static String getAppDispName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppDispName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The label text stored directly on ApplicationInfo wins; the labelRes string resource is
        // resolved only when that text is absent.
        CharSequence charSequence = applicationInfo.nonLocalizedLabel;
        if (charSequence == null) {
            charSequence = context.getString(applicationInfo.labelRes);
        }
        return (String) charSequence;
    }

    public static String getTTID(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTTID.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // getIdentifier returns 0 when no string named ttid exists in this package, so the check
        // below catches a missing resource.
        int identifier = context.getResources().getIdentifier("ttid", "string", context.getPackageName());
        if (identifier > 0) {
            return context.getString(identifier);
        }
        Log.w("Update", "can not find valid ttid");
        // Callers get an empty string, not null, when the resource is missing.
        return "";
    }

    public static class ThreadExecutorImpl implements ThreadExecutor {
        public static transient IpChange $ipChange;

        @Override // com.taobao.update.adapter.ThreadExecutor
        public void execute(final Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // Instance methods pass this as the first array element, unlike the static
                // getAppDispName and getTTID.
                ipChange.ipc$dispatch("execute.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            } else {
                // The Integer result is never read; the task only moves runnable off the calling
                // thread.
                new AsyncTask<Void, Void, Integer>() {
                    public static transient IpChange $ipChange;

                    @Override
                    public Integer doInBackground(Void... voidArr) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return (Integer) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Integer;", new Object[]{this, voidArr});
                        }
                        runnable.run();
                        return 0;
                    }
                }.execute(new Void[0]);
            }
        }

        @Override // com.taobao.update.adapter.ThreadExecutor
        public void delayExecute(final Runnable runnable, final int delaymillisecond) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("delayExecute.(Ljava/lang/Runnable;I)V", new Object[]{this, runnable, new Integer(delaymillisecond)});
            } else {
                new AsyncTask<Void, Void, Integer>() {
                    public static transient IpChange $ipChange;

                    @Override
                    public Integer doInBackground(Void... voidArr) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return (Integer) ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Void;)Ljava/lang/Integer;", new Object[]{this, voidArr});
                        }
                        try {
                            // The sleep runs on the background thread, so the caller returns at
                            // once; a delay of 500 waits about half a second before runnable runs.
                            Thread.sleep((long) delaymillisecond);
                        } catch (InterruptedException e) {
                            // An interrupt only prints the stack trace; runnable still runs, just
                            // sooner than the requested delay.
                            e.printStackTrace();
                        }
                        runnable.run();
                        return 0;
                    }
                }.execute(new Void[0]);
            }
        }
    }
}
