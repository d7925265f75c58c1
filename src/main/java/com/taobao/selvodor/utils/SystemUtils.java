/*
 * Loosely grouped static helpers. They cover date checks and string-to-date conversion,
 * ActivityManager queries for running services and tasks, dp-to-pixel conversion, status bar
 * height and display metrics lookup, and Bundle rendering for logs. The methods read no shared
 * state; each one builds its own formatter or service handle per call.
 */
package com.taobao.selvodor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.briretec.client.process.ProcessUtils;
import com.taobao.selvodor.GlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SystemUtils {

    private static TypedValue typedValueCache = new TypedValue();
    private static int cachedIntValue = 0;

    public static boolean isToday(Date d) {
        if (null == d) {
            return false;
        }
        // The reference instant is 23:59:59 today, with the milliseconds of the current time kept.
        // The method returns true when the absolute gap from d is under 24 hours. For example,
        // with d at today 08:00 the gap is about 16h, so days is 0 and the result is true; with d
        // at yesterday 08:00 the gap is about 40h, so days is 1 and the result is false.
        Date date = new Date();
        date.setHours(23);
        date.setMinutes(59);
        date.setSeconds(59);
        long diffe = date.getTime() - d.getTime();
        if (diffe < 0) {
            diffe = d.getTime() - date.getTime();
        }
        // Integer division truncates, so any gap below 86,400,000 ms yields 0.
        long days = diffe / 60 / 60 / 1000 / 24;
        return 0 == days;
    }

    public static String formatDate(String str, String pattern) {
        // Parses str with parseDate's fixed yyyy-MM-dd HH:mm:ss pattern, then reformats it with
        // the given pattern. A null str throws inside the try and returns null. Unparseable text
        // becomes the epoch, because parseDate never fails.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        String date = null;
        try {
            Date d = parseDate(str.trim());
            date = sdf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date parseDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            // Unparseable or null input yields new Date(0), the epoch, instead of null or an
            // exception.
            return sdf.parse(dateStr.trim());
        } catch (Exception e) {
            return new Date(0);
        }
    }

    public static boolean isServiceRunning(List<ActivityManager.RunningServiceInfo> infos, String className) {
        // Linear scan that compares className against each service component's class name; both
        // infos and className must be non-null.
        for (int i = 0; i < infos.size(); ++i) {
            if (className.equals(infos.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static List<ActivityManager.RunningServiceInfo> getRunningServices2(Context context) {
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE is passed as the maximum count so the returned list is not cut short
        // by count.
        List<ActivityManager.RunningServiceInfo> infos = activityManager
            .getRunningServices(Integer.MAX_VALUE);
        return infos;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Get the Status bar height, returns 0 if not found.
     *
     * @param context
     * @return status height in pixels
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = 0;
        int sizeOne = 0;
        try {
            // Reads the internal dimen id by reflection, then resolves it to a pixel size. Any
            // failure along the way leaves the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            sizeOne = Integer.parseInt(clazz.getField("status_bar_height").get(object)
                .toString());
            resourceId = context.getResources().getDimensionPixelSize(sizeOne);
            result = resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //判断本App是否在后台
    public static boolean isAppInBackground(Context context) {
        boolean intoBackGround = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(1);
        // Only the top activity of the most recent task is checked. The result is true when a task
        // exists and that activity belongs to another package; an empty list counts as foreground.
        if (!taskInfoList.isEmpty() && !taskInfoList.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            intoBackGround = true;
        }
        return intoBackGround;
    }

    public static int dipToPixels(Context ctx, float dip) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static String getTopActivityClassName(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(100);
        // Returns the top activity of the first task, in list order, that this package owns. An
        // empty string means none of up to 100 tasks matched.
        for(ActivityManager.RunningTaskInfo info : infos) {
            if(info.topActivity.getPackageName().equals(ctx.getPackageName())) {
                return info.topActivity.getClassName();
            }
        }
        return "";
    }

    /**
     * 返回当前进程名
     */
    public static String getAppInfo(Context context) {
        String pkName = ProcessUtils.getProcessName(context);
        return pkName;
    }

    /**
     * 获取DisplayMetrics
     *
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics2() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads from the application context's default display, so the result does not depend on
        // any particular Activity.
        Display display = ((WindowManager) GlobalConfig.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(dm);
        return dm;
    }

    public static String bundleToString(Bundle bundle) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("bundle:[");
        if(bundle != null){
            Set<String> keys = bundle.keySet();
            if(keys != null){
                for(String s : keys){
                    buffer.append(s).append("=").append(bundle.get(s)).append(",");
                }
                // Drops the trailing comma the loop leaves behind. For example, keys a=1 and b=2
                // give bundle:[a=1,b=2], and a null or empty bundle gives bundle:[].
                int start = buffer.lastIndexOf(",");
                if(start >=0 && start < buffer.length()) {
                    buffer.deleteCharAt(start);
                }
            }
        }
        buffer.append("]");
        return buffer.toString();
    }
}
