/*
 * Static helpers about the running app: reading its label, checking its package name against one
 * fixed value, and shutting it down. Shutdown runs in a fixed order: killApplication first calls
 * killService on the global application to stop one sub-process service, then finishes the given
 * activity or its parent, and finally kills its own process and exits the VM. Each method first
 * checks the shared $ipChange field, and when it is set, the call is forwarded with a method
 * descriptor string and argument array and the local body is skipped.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.util.Iterator;
import java.util.List;

public class ApplicationUtils {
    public static transient IpChange $ipChange;

    public ApplicationUtils() {
    }

    /**
     * Returns the label the package manager loads for this package. If the label is null or any
     * lookup throws, it returns an empty string, so the local path never returns null.
     */
    public static String getAppName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getAppName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                CharSequence charSequence = packageInfo.applicationInfo.loadLabel(context.getPackageManager());
                if (charSequence != null) {
                    return charSequence.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }
    }

    public static void killApplication(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("killApplication.(Landroid/app/Activity;)V", new Object[]{activity});
        } else {
            // Runs before the own process is killed, because nothing after killProcess on the own
            // pid can be counted on to run.
            killService(GlobalConfig.getApplication());
            if (activity != null) {
                // For an embedded activity, the parent is finished instead, which closes the
                // container that hosts it.
                if (activity.getParent() == null) {
                    activity.finish();
                } else {
                    activity.getParent().finish();
                }
            }

            Process.killProcess(Process.myPid());
            // Reached only if killing the own pid has not already ended the process.
            System.exit(0);
        }
    }

    public static void killService(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("killService.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            try {
                String s = context.getPackageName();
                ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
                // At most 1000 running services are listed, and services beyond that cap are never
                // examined.
                List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(1000);
                Iterator<ActivityManager.RunningServiceInfo> iterator = list.iterator();

                // Kills the first service running in a sub-process of this package
                while(iterator.hasNext()) {
                    ActivityManager.RunningServiceInfo runningServiceInfo = (ActivityManager.RunningServiceInfo)iterator.next();
                    // The colon excludes a process named exactly as the package: for package p, a
                    // service in process "p:push" matches but one in "p" does not.
                    if (runningServiceInfo.process.startsWith(s + ":")) {
                        Process.killProcess(runningServiceInfo.pid);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * True only when the global application's package name equals the fixed literal below; the
     * comparison is case-sensitive, and a null name gives false.
     */
    public static boolean isAliDoctor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("isAliDoctor.()Z", new Object[0]);
        } else {
            String packageName = GlobalConfig.getApplication().getPackageName();
            return "com.briretec.manager".equals(packageName);
        }
    }
}
