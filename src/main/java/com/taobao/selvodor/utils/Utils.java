/*
 * Static helpers for the app, grouped by job: price and distance formatting built on BigDecimal,
 * date and duration text built on SimpleDateFormat and Calendar, pixel and density conversion,
 * dialogs and intent launches, and queries against ActivityManager. Every static method of Utils
 * except getStatusBarHeight first reads the static $ipChange hook. When the hook is set, the
 * method hands its arguments to ipc$dispatch with a signature string and returns that answer
 * instead of running its own body; the nested listener classes do the same with their own hooks.
 * Shared state is small: postDateFormat writes its answer into the static result field, and
 * getSupportActionBarHeight caches the first height it resolves. Several helpers build on each
 * other: the date-string parsers feed parseDateStringToString and getCurrentStartDate, formatPrice
 * backs rawPrice, and whatIsThisDay drives setCalendarText.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.uihelper.HoloAlertBuilderFactory;
import com.taobao.diandian.util.NetworkUtils;
import com.taobao.mobile.dipei.util.StringUtils;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.StringParseUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Nothing in this class assigns this field, so it stays null unless set from outside, and the
     * local method bodies run by default.
     */
    public static transient IpChange $ipChange;
    /**
     * Written by postDateFormat on each call and returned as that call's answer; the value stays
     * until the next call replaces it.
     */
    public static String result;

    static public String URLtoFileName(String strURL) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("URLtoFileName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{strURL});
        } else if (strURL == null) {
            return null;
        } else {
            // Finds the last '/' (char code 47): for "pic/img/a.png" the text after it, "a.png",
            // is returned. Input with no slash comes back whole, and input ending in a slash
            // yields an empty name.
            int i = strURL.lastIndexOf(47);
            if (i == -1 || i >= strURL.length()) {
                return strURL;
            }
            return new String(strURL.substring(i + 1));
        }
    }

    public static String formatPrice(double price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatPrice.(D)Ljava/lang/String;", new Object[]{new Double(price)});
        }
        return String.format(Locale.CHINA, "%.2f", new Object[]{Double.valueOf(price)});
    }

    public static String formatPriceOneDecimal(double price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatPriceOneDecimal.(D)Ljava/lang/String;", new Object[]{new Double(price)});
        }
        // Same as formatPrice but with one decimal: 12.34 gives "12.3" and 7 gives "7.0".
        return String.format(Locale.CHINA, "%.1f", new Object[]{Double.valueOf(price)});
    }

    public static int compareStringPrice(String priceLeft, String priceRight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("compareStringPrice.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{priceLeft, priceRight})).intValue();
        }
        try {
            // BigDecimal.compareTo ignores scale, so "1.0" and "1.00" compare equal. A null or
            // unparsable side falls into the catch and reports equality (0).
            return new BigDecimal(priceLeft).compareTo(new BigDecimal(priceRight));
        } catch (Exception e) {
            return 0;
        }
    }

    public static String stringPrice(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("stringPrice.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{price});
        } else if (price == null) {
            return "";
        } else {
            return price;
        }
    }

    public static float getDpavgscoreForStar(float dpavgscore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDpavgscoreForStar.(F)F", new Object[]{new Float(dpavgscore)})).floatValue();
        } else if (((int) (dpavgscore + 0.5f)) > dpavgscore) {
            return ((float) ((int) dpavgscore)) + 0.5f;
        } else {
            return (float) ((int) dpavgscore);
        }
    }

    public static String formatPriceAutoScale(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatPriceAutoScale.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{price});
        }
        try {
            // Picks the shortest scale that keeps the cents: p2 is the price in hundredths, and
            // its last digit and last two digits decide between two decimals, one decimal or none.
            BigDecimal p = new BigDecimal(price);
            BigDecimal p2 = p.multiply(new BigDecimal("100"));
            // "12.34" gives p2 = 1234 and 1234 % 10 = 4, so the result is "12.34". intValue
            // truncates extra digits before the test, so "12.345" also takes this branch and
            // rounds half-up to "12.35".
            if (p2.intValue() % 10 > 0) {
                return p.setScale(2, RoundingMode.HALF_UP).toString();
            }
            // "12.30" gives 1230 % 10 = 0 but 1230 % 100 = 30, so one decimal is kept: "12.3".
            // "12.00" passes neither test and returns the integer part "12".
            if (p2.intValue() % 100 > 0) {
                return p.setScale(1, RoundingMode.HALF_UP).toString();
            }
            return String.valueOf(p.intValue());
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String formatDistanceAutoScale(String distance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatDistanceAutoScale.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{distance});
        }
        try {
            BigDecimal distanceBigDecimal = new BigDecimal(distance);
            // Each decision uses the truncated integer value, so "999.9" is treated as 999 meters.
            if (distanceBigDecimal.intValue() <= 1000) {
                // Up to 1000 the meter count is printed with the meter suffix, and exactly 1000 or
                // at most 100 also get a "< " prefix. 50 gives "< 50米", 500 gives "500米" and 1000
                // gives "< 1000米".
                return 1000 <= distanceBigDecimal.intValue() || distanceBigDecimal.intValue() <= 100 ? "< " + String.valueOf(distanceBigDecimal.intValue()) + "米" : String.valueOf(distanceBigDecimal.intValue()) + "米";
            }
            // Above 1000 meters the value is shown in kilometers with two decimals: 1500 gives
            // "1.50千米", and 2345 gives "2.35千米" after half-up rounding. Dividing by a power of ten
            // always terminates, so divide without a MathContext does not throw here.
            return distanceBigDecimal.divide(new BigDecimal("1000")).setScale(2, RoundingMode.HALF_UP).toString() + "千米";
        } catch (Exception e) {
            e.printStackTrace();
            // A null or unparsable distance returns "0".
            return "0";
        }
    }

    public static String formatDistance(String distance, int location) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatDistance.(Ljava/lang/String;I)Ljava/lang/String;", new Object[]{distance, new Integer(location)});
        }
        try {
            BigDecimal distanceBigDecimal = new BigDecimal(distance);
            if (distanceBigDecimal.intValue() <= 1000) {
                // Both branches of the ternary build the same text, so any value up to 1000
                // becomes the truncated meter count plus "m"; for example "87.6" gives "87m".
                return 1000 <= distanceBigDecimal.intValue() || distanceBigDecimal.intValue() <= 100 ? String.valueOf(distanceBigDecimal.intValue()) + "m" : String.valueOf(distanceBigDecimal.intValue()) + "m";
            }
            // Above 1000 the kilometer figure is rounded half-up to location decimals: "2345" with
            // location 1 gives "2.3km", and with location 0 gives "2km".
            return distanceBigDecimal.divide(new BigDecimal("1000")).setScale(location, RoundingMode.HALF_UP).toString() + "km";
        } catch (Exception e) {
            // Unlike formatDistanceAutoScale, a parse failure here yields an empty string rather
            // than "0".
            e.printStackTrace();
            return "";
        }
    }

    public static String formatPriceFenAutoScale(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatPriceFenAutoScale.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{price});
        }
        try {
            // The input is an amount in hundredths. p is that amount divided by 100, while p2
            // keeps the raw count so its last digits choose the scale: "1234" gives "12.34",
            // "1230" gives "12.3" and "1200" gives "12".
            BigDecimal p = new BigDecimal(price).divide(new BigDecimal("100"));
            BigDecimal p2 = new BigDecimal(price);
            if (p2.intValue() % 10 > 0) {
                return p.setScale(2, RoundingMode.HALF_UP).toString();
            }
            if (p2.intValue() % 100 > 0) {
                return p.setScale(1, RoundingMode.HALF_UP).toString();
            }
            return String.valueOf(p.intValue());
        } catch (Exception e) {
            // Null or unparsable amounts return "0".
            e.printStackTrace();
            return "0";
        }
    }

    public static boolean jumpByScheme(String uri, String pkgName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("jumpByScheme.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{uri, pkgName})).booleanValue();
        }
        // uri must be non-null; trimming first lets the prefix checks ignore surrounding spaces.
        String original = uri.trim();
        if (original.startsWith("tb.cn/x/dd/")) {
            original = "http://" + original;
        } else if (original.startsWith("//tb.cn/x/dd/")) {
            original = "http:" + original;
        }
        // Only the custom coupon scheme and the http or https short-link prefixes are handled.
        // Anything else returns false without starting anything.
        if (original.startsWith("taobaocoupon://") || original.startsWith("http://tb.cn/x/dd/") || original.startsWith("https://tb.cn/x/dd/")) {
            Intent intent = new Intent();
            // The target component depends on the host package, and pkgName must be non-null. For
            // any other pkgName no class is set, and the intent carries only its data URI.
            if (pkgName.equals("com.mellazo.user")) {
                intent.setClassName("com.mellazo.user", "com.taobao.selvodor.activity.ActionViewDianReceiver");
            } else if (pkgName.equals("com.briretec.manager")) {
                intent.setClassName("com.briretec.manager", "com.taobao.ecoupon.webview.BrowserActivity");
            }
            intent.setData(Uri.parse(original));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the launch goes
            // through the application context rather than an Activity.
            intent.setFlags(268435456);
            GlobalConfig.getApplication().getApplicationContext().startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean isNumber(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNumber.(Ljava/lang/String;)Z", new Object[]{str})).booleanValue();
        } else if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            // matches() requires the whole string to be digits and dots, so "12.5" and "1.2.3"
            // pass while "-1" and "1e3" fail. The empty case is already rejected by the isEmpty
            // check above.
            return Pattern.compile("[0-9.]*").matcher(str).matches();
        }
    }

    public static String rawPrice(double price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("rawPrice.(D)Ljava/lang/String;", new Object[]{new Double(price)});
        } else if (price == ((double) ((int) price))) {
            return String.valueOf((int) price);
        } else {
            return formatPrice(price);
        }
    }

    public static String numToStr(float fNum) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("numToStr.(F)Ljava/lang/String;", new Object[]{new Float(fNum)});
        } else if (fNum == ((float) ((int) fNum))) {
            return String.valueOf((int) fNum);
        } else {
            return String.valueOf(fNum);
        }
    }

    public static String telToString(String source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("telToString.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{source});
        }
        // source must be non-null; the hyphen-separated parts decide which digits are kept.
        String[] temp = source.split("-");
        // Two parts whose second is an 11-digit number starting with 1 return just that number, so
        // "86-13800000000" gives "13800000000". Other two-part inputs fall through and are
        // returned whole.
        if (temp.length == 2 && temp[1].length() == 11 && temp[1].startsWith("1")) {
            return temp[1];
        }
        if (temp.length == 3) {
            // With three parts, a second part starting with 400 or 800 is joined with the third,
            // so "x-4001234-567" gives "4001234567". Otherwise the first two parts are joined and
            // the third is dropped, so "0571-8888888-12" gives "05718888888".
            if (temp[1].startsWith("400") || temp[1].startsWith("800")) {
                return temp[1] + temp[2];
            }
            return temp[0] + temp[1];
        }
        return source;
    }

    public static void showDialog(Activity aty, String title, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDialog.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{aty, title, text});
            return;
        }
        // The positive button has no listener, so pressing it only closes the dialog.
        AlertDialog.Builder builder = HoloAlertBuilderFactory.createStylizedBuilder(aty);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ddt_confirm, null);
        builder.show();
    }

    public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ProgressDialog) ipChange.ipc$dispatch("showProgress.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/CharSequence;ZZ)Landroid/app/ProgressDialog;", new Object[]{context, title, message, new Boolean(indeterminate), new Boolean(cancelable)});
        }
        ProgressDialog progressDoalog = new ProgressDialog(context);
        progressDoalog.setTitle(title);
        progressDoalog.setMessage(message);
        progressDoalog.setIndeterminate(indeterminate);
        // context must be an Activity, because it is cast for the cancel listener; a plain Context
        // throws ClassCastException here, before the dialog is shown.
        progressDoalog.setOnCancelListener(new AlixOnCancelListener((Activity) context));
        progressDoalog.show();
        return progressDoalog;
    }

    /**
     * Cancel listener that closes the dialog and then sends a back-key press to the activity it
     * was built with.
     */
    public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
        public static transient IpChange $ipChange;
        /**
         * Activity that receives the back-key press; the listener holds it for as long as the
         * listener lives.
         */
        public Activity mcontext;

        public AlixOnCancelListener(Activity context) {
            this.mcontext = context;
        }

        public void onCancel(DialogInterface dialog) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCancel.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                return;
            }
            dialog.dismiss();
            // Key code 4 is the back key. The event argument is null, so the activity's onKeyDown
            // handling has to cope without an event.
            this.mcontext.onKeyDown(4, null);
        }
    }

    public static boolean isNetworkEnabledToast(Context mContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNetworkEnabledToast.(Landroid/content/Context;)Z", new Object[]{mContext})).booleanValue();
        }
        // With no connectivity, a short toast (duration 0) is shown and false is returned, so
        // callers can stop without showing their own message.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络连接失败，请检查网络设置！", 0).show();
            return false;
        }
        return true;
    }

    public static void showConnectionNADialog(Context con) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showConnectionNADialog.(Landroid/content/Context;)V", new Object[]{con});
            return;
        }
        // Final copy so the anonymous click listener below can reach the context.
        final Context context = con;
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        // The dialog is cancelable, so back or an outside touch also closes it without running
        // either listener.
        builder.setTitle("网络连接失败").setIcon(17301543).setMessage("跳转到网络设置页进行设置？").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(DialogInterface dialog, int which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                    return;
                }
                // Opens the system wireless settings screen. The new-task flag is added only for
                // non-Activity contexts, which cannot start an activity without it.
                Intent mIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                if (!(context instanceof Activity)) {
                    mIntent.setFlags(268435456);
                }
                context.startActivity(mIntent);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(DialogInterface dialog, int which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                    return;
                }
                dialog.dismiss();
            }
        }).setCancelable(true);
        builder.create().show();
    }

    public static boolean locationProvidersEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("locationProvidersEnabled.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // Reads the secure setting that lists allowed location providers. Any non-empty value
        // counts as enabled, without checking which providers it names.
        String allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
        if (allowedLocationProviders == null || allowedLocationProviders.length() <= 0) {
            return false;
        }
        return true;
    }

    public static boolean isFileExit(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isFileExit.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        } else if (url == null) {
            return false;
        } else {
            try {
                // A null path already returned false above. A missing file returns false, and an
                // exception raised while checking (for example a SecurityException) returns true.
                if (!new File(url).exists()) {
                    return false;
                }
                return true;
            } catch (Exception e) {
                return true;
            }
        }
    }

    public static String parseDateToString(Date date, String pattern) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseDateToString.(Ljava/util/Date;Ljava/lang/String;)Ljava/lang/String;", new Object[]{date, pattern});
        }
        // A new SimpleDateFormat per call avoids sharing one instance, which that class does not
        // support across threads. date and pattern must be non-null, and the pattern must be
        // valid.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String parseDateToString(Date date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseDateToString.(Ljava/util/Date;)Ljava/lang/String;", new Object[]{date});
        }
        return parseDateToString(date, "yyyy-MM-dd HH:mm");
    }

    public static String parseLongDateToString(Long longtime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseLongDateToString.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{longtime});
        } else if (longtime.longValue() == 0) {
            return "";
        } else {
            Date date = new Date(longtime.longValue());
            // Times within a day of the end of today show only the clock. All others add month and
            // day as "MM-dd HH:mm".
            if (getDayDiffFromToday(date)) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
    }

    public static String parseLongTimeToMessageTime(Long longtime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseLongTimeToMessageTime.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{longtime});
        } else if (longtime.longValue() == 0) {
            return "";
        } else {
            Date date = new Date(longtime.longValue());
            // Same test as parseLongDateToString, but older entries also include the year.
            if (getDayDiffFromToday(date)) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }
    }

    public static String getENV() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getENV.()Ljava/lang/String;", new Object[0]);
        }
        // Falls back to "m" when the configured environment value is null or empty.
        String env = GlobalConfig.environment.placeholder;
        if (!TextUtils.isEmpty(env)) {
            return env;
        }
        return "m";
    }

    public static String praseLongTimeToDateTime(Long longtime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("praseLongTimeToDateTime.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{longtime});
        } else if (longtime.longValue() == 0) {
            return "";
        } else {
            StringBuffer time = new StringBuffer();
            long hours = longtime.longValue() / 3600000;
            long minutes = (longtime.longValue() % 3600000) / 60000;
            // Hours are zero-padded but never wrapped, so 90,000,000 ms prints "25:00".
            if (hours < 10) {
                time.append("0" + hours + ":");
            } else {
                time.append(hours + ":");
            }
            if (minutes < 10) {
                time.append("0" + minutes);
            } else {
                time.append(minutes);
            }
            return time.toString();
        }
    }

    public static long serviceTimeToLocalTime(Long longtime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("serviceTimeToLocalTime.(Ljava/lang/Long;)J", new Object[]{longtime})).longValue();
        }
        // Keeps only the local time of day, in the default time zone, as milliseconds since
        // midnight; the date and the milliseconds are dropped. Fields 11, 12 and 13 are
        // Calendar.HOUR_OF_DAY, MINUTE and SECOND. 14:30:15 gives 14*3,600,000 + 30*60,000 +
        // 15,000 = 52,215,000, and the int arithmetic stays below 86,400,000, so it cannot
        // overflow.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(longtime.longValue()));
        return (long) ((calendar.get(11) * 3600 * 1000) + (calendar.get(12) * 60 * 1000) + (calendar.get(13) * 1000));
    }

    public static long getLocalTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLocalTime.()J", new Object[0])).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        // Same time-of-day milliseconds as serviceTimeToLocalTime, taken from the current clock,
        // so the two values can be compared directly.
        return (long) ((calendar.get(11) * 3600 * 1000) + (calendar.get(12) * 60 * 1000) + (calendar.get(13) * 1000));
    }

    public static boolean getDayDiffFromToday(Date date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getDayDiffFromToday.(Ljava/util/Date;)Z", new Object[]{date})).booleanValue();
        } else if (date == null) {
            return false;
        } else {
            // The reference point is the end of today, 23:59:59 local time, with the current
            // milliseconds kept.
            Date today = new Date();
            today.setHours(23);
            today.setMinutes(59);
            today.setSeconds(59);
            long timeDelta = today.getTime() - date.getTime();
            // The gap is made absolute, so dates after the reference point count as well.
            if (timeDelta < 0) {
                timeDelta = date.getTime() - today.getTime();
            }
            // True when the gap is under one day (86,400,000 ms). 08:00 today is about 16 h away,
            // so true. 23:00 yesterday is just over 24 h away, so false. Noon tomorrow is about 12
            // h away, so also true.
            if (timeDelta / 86400000 == 0) {
                return true;
            }
            return false;
        }
    }

    public static String parseDateStringToString(String date, String pattern) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseDateStringToString.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{date, pattern});
        }
        // The pattern is compiled before the try, so an invalid pattern throws to the caller
        // instead of returning null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Parses with the fixed "yyyy-MM-dd HH:mm:ss" layout and reformats with pattern. An
            // unparsable string becomes the epoch date, so the epoch is what gets formatted. A
            // null date fails at trim inside the try and yields null.
            return simpleDateFormat.format(parseDateStringToDate(date.trim()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String parseDateStringToString(String date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseDateStringToString.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{date});
        }
        // Reformats a "yyyy-MM-dd HH:mm:ss" string to minute precision.
        return parseDateStringToString(date, "yyyy-MM-dd HH:mm");
    }

    public static Date parseDateStringToDate(String date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Date) ipChange.ipc$dispatch("parseDateStringToDate.(Ljava/lang/String;)Ljava/util/Date;", new Object[]{date});
        }
        // Any failure, including a null date or a different layout, returns new Date(0) rather
        // than null, so callers always receive a Date.
        SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return dd.parse(date.trim());
        } catch (Exception e) {
            return new Date(0);
        }
    }

    public static Date parseDateStringToDate(String date, String pattern) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Date) ipChange.ipc$dispatch("parseDateStringToDate.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/Date;", new Object[]{date, pattern});
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Only ParseException is caught. Unparsable text gives the epoch date, but a null date
            // throws NullPointerException, and an invalid pattern already threw from the
            // constructor above.
            return simpleDateFormat.parse(date.trim());
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    public static long parseDateStringToTimestamp(String date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("parseDateStringToTimestamp.(Ljava/lang/String;)J", new Object[]{date})).longValue();
        }
        // Milliseconds since the epoch; 0 when the string could not be parsed.
        return parseDateStringToDate(date).getTime();
    }

    public static long getCurrentStartDate(String date) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCurrentStartDate.(Ljava/lang/String;)J", new Object[]{date})).longValue();
        }
        // Returns local midnight of the parsed day in seconds, not milliseconds. Clearing hours,
        // minutes and seconds is enough because this layout carries no milliseconds. An unparsable
        // string starts from the epoch date.
        Date currentDate = parseDateStringToDate(date);
        currentDate.setHours(0);
        currentDate.setMinutes(0);
        currentDate.setSeconds(0);
        return currentDate.getTime() / 1000;
    }

    public static String parseLongtoTime(int timeSpan) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseLongtoTime.(I)Ljava/lang/String;", new Object[]{new Integer(timeSpan)});
        }
        // timeSpan is in seconds. Minutes are reduced mod 60 only when there is at least one hour,
        // since below 3600 s they are already under 60. 3725 gives h = 1, m = 62 % 60 = 2 and s =
        // 5, so "01:02:05"; 125 gives "00:02:05".
        int h = timeSpan / 3600;
        int m = timeSpan / 60;
        int s = timeSpan % 60;
        if (h > 0) {
            m %= 60;
        }
        // %02d pads to at least two digits, so 100 hours or more prints three hour digits.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", new Object[]{Integer.valueOf(h), Integer.valueOf(m), Integer.valueOf(s)});
    }

    public static String getCurrentDateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurrentDateTime.()Ljava/lang/String;", new Object[0]);
        }
        Date d = new Date();
        // Date only, as "yyyy-MM-dd"; the time of day is not included.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    public static byte[] getBytes(Object obj) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("getBytes.(Ljava/lang/Object;)[B", new Object[]{obj});
        }
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Standard Java serialization: obj and everything it references must be Serializable, or
        // writeObject throws NotSerializableException.
        ObjectOutputStream out = new ObjectOutputStream(bout);
        out.writeObject(obj);
        // Flushing before toByteArray pushes buffered block data from the object stream into bout;
        // reading the buffer first could miss the tail.
        out.flush();
        byte[] bytes = bout.toByteArray();
        bout.close();
        out.close();
        return bytes;
    }

    public static Object getObject(byte[] bb) throws IOException, ClassNotFoundException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getObject.([B)Ljava/lang/Object;", new Object[]{bb});
        }
        ByteArrayInputStream bi = new ByteArrayInputStream(bb);
        // The ObjectInputStream constructor reads the stream header at once, so bytes not written
        // by an ObjectOutputStream fail here with an IOException. The returned object must be cast
        // by the caller.
        ObjectInputStream oi = new ObjectInputStream(bi);
        Object obj = oi.readObject();
        bi.close();
        oi.close();
        return obj;
    }

    public static boolean isShouldHideInput(View v, MotionEvent event, List<View> viewList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isShouldHideInput.(Landroid/view/View;Landroid/view/MotionEvent;Ljava/util/List;)Z", new Object[]{v, event, viewList})).booleanValue();
        }
        // Starts by assuming the touch is outside every view, and clears the flag on the first
        // hit.
        boolean result = true;
        int[] leftTop = {0, 0};
        // The caller's list is modified: v is appended to it, so a list reused across calls gains
        // one entry per call.
        viewList.add(v);
        Iterator<View> it = viewList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            View currentView = it.next();
            // leftTop is reused for each view; getLocationInWindow overwrites both entries with
            // that view's top-left corner in window coordinates.
            currentView.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Bounds are strict, so a touch exactly on an edge counts as outside. event.getX() and
            // getY() are compared directly with window coordinates, so the event must be in the
            // same coordinate space.
            if (event.getX() > ((float) left) && event.getX() < ((float) (currentView.getWidth() + left)) && event.getY() > ((float) top) && event.getY() < ((float) (currentView.getHeight() + top))) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static String processPicUrl(String picUrl, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("processPicUrl.(Ljava/lang/String;I)Ljava/lang/String;", new Object[]{picUrl, new Integer(size)});
        } else if (StringUtils.isEmpty(picUrl)) {
            return "";
        } else {
            // Appends a square size suffix to the trimmed URL: "pic/a.jpg" with 120 gives
            // "pic/a.jpg_120x120.jpg". Empty input gives an empty string.
            return picUrl.trim() + "_" + size + "x" + size + ".jpg";
        }
    }

    public static String processPicUrl(String picUrl, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("processPicUrl.(Ljava/lang/String;II)Ljava/lang/String;", new Object[]{picUrl, new Integer(width), new Integer(height)});
        } else if (StringUtils.isEmpty(picUrl)) {
            return "";
        } else {
            // Width-and-height variant: "pic/a.jpg" with 200 and 100 gives
            // "pic/a.jpg_200x100.jpg".
            return picUrl.trim() + "_" + width + "x" + height + ".jpg";
        }
    }

    public static String processCutPicUrl(String picUrl, int size) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("processCutPicUrl.(Ljava/lang/String;I)Ljava/lang/String;", new Object[]{picUrl, new Integer(size)});
        } else if (StringUtils.isEmpty(picUrl)) {
            return "";
        } else {
            // Like the square processPicUrl, but ends in "xz.jpg": 120 gives
            // "pic/a.jpg_120x120xz.jpg".
            return picUrl.trim() + "_" + size + "x" + size + "xz.jpg";
        }
    }

    public static boolean cityEquals(String city1, String city2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("cityEquals.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{city1, city2})).booleanValue();
        }
        // Both names are normalized first, so a trailing 市 is ignored and "杭州市" equals "杭州". Two
        // null or empty names both become "" and compare equal.
        return formatCityName(city1).equals(formatCityName(city2));
    }

    public static String formatCityName(String cityName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("formatCityName.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{cityName});
        } else if (StringUtils.isEmpty(cityName)) {
            return "";
        } else {
            try {
                // Only one trailing 市 is removed, and only from a non-empty name, so the substring
                // bounds stay in range.
                if ("市".equals(cityName.substring(cityName.length() - 1, cityName.length()))) {
                    return cityName.substring(0, cityName.length() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cityName = "";
            }
            return cityName;
        }
    }

    public static String getRatingDesc(float rating) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRatingDesc.(F)Ljava/lang/String;", new Object[]{new Float(rating)});
        } else if (((double) rating) < 2.0d) {
            return "差";
        } else {
            if (((double) rating) < 3.0d) {
                return "一般";
            }
            if (((double) rating) < 4.0d) {
                return "好";
            }
            if (((double) rating) < 5.0d) {
                return "很好";
            }
            return "非常好";
        }
    }

    public static void setTextColor(TextView tv, String content, int color, int start, int end) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTextColor.(Landroid/widget/TextView;Ljava/lang/String;III)V", new Object[]{tv, content, new Integer(color), new Integer(start), new Integer(end)});
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // start and end must lie within content with start <= end, or setSpan throws
        // IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(color), start, end, 34);
        tv.setText(style);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView, int count, float pureHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListViewHeightBasedOnChildren.(Landroid/widget/ListView;IF)V", new Object[]{listView, new Integer(count), new Float(pureHeight)});
            return;
        }
        // Height is count rows of pureHeight dp converted with the application's density, plus
        // half a pixel per row, then truncated. Density 2, pureHeight 48 and count 3 give 288 +
        // 1.5 = 289.5, so 289 px. No dividers or padding are added.
        int totalHeight = (int) ((GlobalConfig.getApplication().getApplicationContext().getResources().getDisplayMetrics().density * pureHeight * ((float) count)) + (0.5d * count));
        // The list must already have layout params (for example from inflation), or setting height
        // throws NullPointerException.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    public static boolean containBit(long source, int bit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("containBit.(JI)Z", new Object[]{new Long(source), new Integer(bit)})).booleanValue();
        }
        // bit is 1-based: bit 1 tests mask 1 and bit 3 tests mask 4, so source 5 with bit 3 is
        // true. The mask is built as an int, so only bits 1 to 31 map to a single bit of the long.
        // Bit 32 gives a negative int that widens to the upper 33 bits all set, and larger values
        // wrap the shift distance modulo 32.
        int bitPos = 1 << (bit - 1);
        if ((((long) bitPos) & source) != ((long) bitPos)) {
            return false;
        }
        return true;
    }

    public static Calendar getMaxCalendar(int maxDate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Calendar) ipChange.ipc$dispatch("getMaxCalendar.(I)Ljava/util/Calendar;", new Object[]{new Integer(maxDate)});
        }
        // Moves today forward by maxDate days (field 5 is Calendar.DAY_OF_MONTH, which carries
        // into later months), then clears hour, minute, second and millisecond. The result is
        // midnight at the start of that day; with 7 it is midnight a week from today.
        Calendar mMax = Calendar.getInstance();
        mMax.add(5, maxDate);
        mMax.set(11, 0);
        mMax.set(12, 0);
        mMax.set(13, 0);
        mMax.set(14, 0);
        return mMax;
    }

    public static int whatIsThisDay(Calendar dayCalendar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("whatIsThisDay.(Ljava/util/Calendar;)I", new Object[]{dayCalendar})).intValue();
        }
        // Both calendars are truncated to local midnight before subtracting, so the answer counts
        // calendar days: tomorrow gives 1, today 0 and yesterday -1.
        Calendar today = Calendar.getInstance();
        today.set(11, 0);
        today.set(12, 0);
        today.set(13, 0);
        today.set(14, 0);
        // This changes the caller's calendar in place by clearing its time of day.
        dayCalendar.set(11, 0);
        dayCalendar.set(12, 0);
        dayCalendar.set(13, 0);
        dayCalendar.set(14, 0);
        // Integer division by the 86,400,000 ms day length truncates toward zero.
        return (int) ((dayCalendar.getTimeInMillis() - today.getTimeInMillis()) / 86400000);
    }

    public static String postDateFormat(long postTime, long currentTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("postDateFormat.(JJ)Ljava/lang/String;", new Object[]{new Long(postTime), new Long(currentTime)});
        }
        // Breaks both instants into fields in the default time zone, then chooses a format by how
        // far apart they are.
        Calendar post_time = Calendar.getInstance();
        SimpleDateFormat beforeYear = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        SimpleDateFormat beforeDay = new SimpleDateFormat("MM-dd", Locale.CHINA);
        SimpleDateFormat beforeHour = new SimpleDateFormat("HH:mm", Locale.CHINA);
        post_time.setTimeInMillis(postTime);
        int post_year = post_time.get(1);
        int post_month = post_time.get(2);
        int post_date = post_time.get(5);
        int post_hour = post_time.get(11);
        int post_minute = post_time.get(12);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);
        int year = current.get(1);
        int month = current.get(2);
        int date = current.get(5);
        int hour = current.get(11);
        int minute = current.get(12);
        // Any difference in year, even across a single midnight at year end, shows year and month
        // as "yyyy-MM". DateFormat.format accepts the Long as epoch milliseconds.
        if (year - post_year != 0) {
            result = beforeYear.format(Long.valueOf(postTime));
            return result;
        }
        // Same month and day: the minutes apart decide the text. A post at 10:00 seen at 10:30
        // gives duration 30 and "30分钟前". Five minutes or less, including a post later than
        // currentTime, gives "刚刚". An hour or more shows "HH:mm".
        if (month - post_month == 0 && date - post_date == 0) {
            int duration = ((hour - post_hour) * 60) + (minute - post_minute);
            if (duration <= 5) {
                result = "刚刚";
            } else if (duration < 60) {
                result = new StringBuilder().append(duration).append("分钟前").toString();
            } else {
                result = beforeHour.format(Long.valueOf(postTime));
            }
        } else {
            // Same year but a different day shows "MM-dd".
            result = beforeDay.format(Long.valueOf(postTime));
        }
        return result;
    }

    public static void setCalendarText(Calendar item, TextView t, Calendar maxCalendar, boolean onlyDayOfMonth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCalendarText.(Ljava/util/Calendar;Landroid/widget/TextView;Ljava/util/Calendar;Z)V", new Object[]{item, t, maxCalendar, new Boolean(onlyDayOfMonth)});
            return;
        }
        // whatIsThisDay also clears item's time of day, so item is compared with maxCalendar at
        // midnight.
        int distance = whatIsThisDay(item);
        String showText = "";
        // Past days, and days not before maxCalendar, clear the text. showText stays empty in that
        // case, so the span step below is skipped.
        if (distance < 0 || !item.before(maxCalendar)) {
            t.setText("");
        } else if (distance == 0) {
            // Near days get a label line followed by "MM-dd weekday". %1$ reuses the single Date
            // argument for every field, and Locale.CHINA gives Chinese weekday names.
            showText = String.format(Locale.CHINA, "今天\n%1$tm-%1$td %1$tA", new Object[]{item.getTime()});
        } else if (distance == 1) {
            showText = String.format(Locale.CHINA, "明天\n%1$tm-%1$td %1$tA", new Object[]{item.getTime()});
        } else if (distance == 2) {
            showText = String.format(Locale.CHINA, "后天\n%1$tm-%1$td %1$tA", new Object[]{item.getTime()});
        } else {
            // Later days put the date on the first line and the weekday on the second.
            showText = String.format(Locale.CHINA, "%1$tm-%1$td\n%1$tA", new Object[]{item.getTime()});
        }
        if (!StringUtils.isEmpty(showText)) {
            // With onlyDayOfMonth the text is set without any color spans.
            if (onlyDayOfMonth) {
                t.setText(showText);
                return;
            }
            SpannableString span = new SpannableString(showText);
            // Every format above contains a newline, so topEnd is never negative. Text before the
            // newline gets the common color, and the newline through the end gets the red color.
            int topEnd = showText.indexOf("\n");
            span.setSpan(new ForegroundColorSpan(GlobalConfig.getApplication().getApplicationContext().getResources().getColor(R.color.ddt_reserve_head_text_common)), 0, topEnd, 33);
            span.setSpan(new ForegroundColorSpan(GlobalConfig.getApplication().getApplicationContext().getResources().getColor(R.color.ddt_reserve_head_text_common_red)), topEnd, showText.length(), 33);
            t.setText(span);
        }
    }

    public static String orFrag(List<String> valueList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("orFrag.(Ljava/util/List;)Ljava/lang/String;", new Object[]{valueList});
        } else if (valueList == null || valueList.size() == 0) {
            return "";
        } else {
            // Joins with commas and no trailing separator: ["a", "b", "c"] gives "a,b,c". Null or
            // empty lists give an empty string.
            StringBuilder ret = new StringBuilder();
            Iterator<String> iter = valueList.iterator();
            while (iter.hasNext()) {
                ret.append(iter.next());
                if (iter.hasNext()) {
                    ret.append(",");
                }
            }
            return ret.toString();
        }
    }

    public static String andFlag(List<String> valueList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("andFlag.(Ljava/util/List;)Ljava/lang/String;", new Object[]{valueList});
        } else if (valueList == null || valueList.size() == 0) {
            return "";
        } else {
            // Items without a comma are parsed and ORed into one mask. An item with a comma is
            // split, and only the last such item in the list is kept.
            int base = 0;
            String[] targetQiPaArray = null;
            for (String item : valueList) {
                if (item.contains(",")) {
                    targetQiPaArray = item.split(",");
                } else {
                    base |= StringParseUtil.parseInt(item);
                }
            }
            // With no comma item, the result is the combined mask alone, or an empty string when
            // it is 0: ["1", "2"] gives "3".
            if (targetQiPaArray == null) {
                return base == 0 ? "" : String.valueOf(base);
            }
            List<String> ret = new ArrayList<>();
            // Each alternative from the comma item is ORed with the full mask, whatever its
            // position in the list: ["1", "4", "2,8"] gives base 5 and the result "7,13".
            for (String qipa : targetQiPaArray) {
                ret.add(String.valueOf(StringParseUtil.parseInt(qipa) | base));
            }
            return orFrag(ret);
        }
    }

    public static String parseLongtoTime(long allseconds, String remander) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("parseLongtoTime.(JLjava/lang/String;)Ljava/lang/String;", new Object[]{new Long(allseconds), remander});
        }
        // Splits allseconds into days, hours, minutes and seconds using long arithmetic; for
        // example 90,061 gives 1, 1, 1 and 1.
        int days = (int) (allseconds / 86400);
        long allseconds2 = allseconds - (days * 86400L);
        int h = (int) (allseconds2 / 3600);
        long allseconds3 = allseconds2 - (h * 3600L);
        int m = (int) (allseconds3 / 60);
        int s = (int) (allseconds3 - (m * 60L));
        StringBuilder span = new StringBuilder();
        if (days > 0) {
            span.append(days).append("天");
        }
        if (h > 0) {
            span.append(h).append("小时");
        }
        // Minutes are shown only when there are no whole days, so 90,061 gives "1天1小时" and 3,661
        // gives "1小时1分钟".
        if (days <= 0 && m > 0) {
            span.append(m).append("分钟");
        }
        // remander is appended only when something was written. Seconds appear only when no larger
        // unit did, so 45 gives "45秒" plus remander, and 0 gives an empty string.
        if (span.length() != 0) {
            span.append(remander);
            return span.toString();
        } else if (s <= 0) {
            return "";
        } else {
            span.append(s).append("秒");
            span.append(remander);
            return span.toString();
        }
    }

    public static boolean isMethodsCompat(int VersionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMethodsCompat.(I)Z", new Object[]{new Integer(VersionCode)})).booleanValue();
        }
        // True when the running platform's API level is at least VersionCode.
        if (Build.VERSION.SDK_INT >= VersionCode) {
            return true;
        }
        return false;
    }

    public static boolean isServiceStarted(List<ActivityManager.RunningServiceInfo> serviceList, String className) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isServiceStarted.(Ljava/util/List;Ljava/lang/String;)Z", new Object[]{serviceList, className})).booleanValue();
        }
        // Matches on the class name only; the package of the service component is not compared.
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static List<ActivityManager.RunningServiceInfo> getServiceList(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getServiceList.(Landroid/content/Context;)Ljava/util/List;", new Object[]{context});
        }
        // Integer.MAX_VALUE asks for as many running services as the system will report.
        return ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Cached action bar height in pixels. 0 means not yet resolved, so a resolved height of 0 is
     * looked up again on every call.
     */
    private static int sSupportActionBarHeight = 0;
    /**
     * Scratch TypedValue reused by every lookup in getSupportActionBarHeight.
     */
    private static TypedValue sTypedValue = new TypedValue();

    public static int getSupportActionBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getSupportActionBarHeight.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        // After the first successful lookup, the cached value is returned for any context, even
        // one whose theme or density differs.
        if (sSupportActionBarHeight != 0) {
            return sSupportActionBarHeight;
        }
        context.getTheme().resolveAttribute(R.attr.actionBarSize, sTypedValue, true);
        // Converts the complex dimension stored in the attribute to whole pixels using this
        // context's display metrics.
        int height = TypedValue.complexToDimensionPixelSize(sTypedValue.data, context.getResources().getDisplayMetrics());
        sSupportActionBarHeight = height;
        return height;
    }

    public static float pixelToDp(Context context, float val) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("pixelToDp.(Landroid/content/Context;F)F", new Object[]{context, new Float(val)})).floatValue();
        }
        // Multiplies val by the display density, the same scaling dpToPx applies but without
        // rounding: density 2 turns 10 into 20.
        return val * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float val) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("dpToPx.(Landroid/content/Context;F)I", new Object[]{context, new Float(val)})).intValue();
        }
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 11 dp at
        // density 1.5 is 16.5, giving 17 px.
        return (int) ((context.getResources().getDisplayMetrics().density * val) + 0.5f);
    }

    public static void dumpBitmapDrawable(Context context, BitmapDrawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dumpBitmapDrawable.(Landroid/content/Context;Landroid/graphics/drawable/BitmapDrawable;)V", new Object[]{context, drawable});
        } else if (drawable != null) {
            // A null drawable is ignored; otherwise its bitmap goes through dumpBitmap.
            dumpBitmap(context, drawable.getBitmap());
        }
    }

    public static void dumpBitmap(Context context, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dumpBitmap.(Landroid/content/Context;Landroid/graphics/Bitmap;)V", new Object[]{context, bitmap});
        } else if (bitmap != null && context != null) {
            // Writes into the shared public Pictures directory. Nothing happens when that
            // directory is unavailable or when either argument is null.
            File external = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (external != null) {
                // The current millisecond timestamp names the file, so two dumps overwrite each
                // other only if they fall in the same millisecond.
                File outFile = new File(external, System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(outFile);
                    // JPEG at quality 90; after a successful write, a long toast (duration 1)
                    // reports the saved path.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    if (context != null) {
                        Toast.makeText(context, "Jpg file saved in " + outFile.getPath(), 1).show();
                    }
                } catch (IOException e) {
                    // Write failures are only logged, and no toast is shown.
                    e.printStackTrace();
                }
            }
        }
    }

    public static int getActionBarHight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getActionBarHight.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        // Uses a fresh TypedValue on each call and caches nothing, unlike
        // getSupportActionBarHeight. Returns 0 when the theme does not define the attribute.
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (context.getTheme().resolveAttribute(16843499, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        // Runs its body directly, since this method has no $ipChange check.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            // The status bar height lives in a hidden internal resource, read via reflection
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The reflected field holds a resource id, which is read through an instance and
            // parsed back from its text form.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e1) {
            // Any failure in the reflective lookup leaves the height at 0, and 0 is returned.
            e1.printStackTrace();
            return statusBarHeight;
        }
    }

    public static String bundleToString(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("bundleToString.(Landroid/os/Bundle;)Ljava/lang/String;", new Object[]{bundle});
        }
        // Produces text like "bundle:[a=1,b=2]"; a null or empty bundle gives "bundle:[]". Values
        // are appended as objects, so null values show as "null".
        StringBuffer result = new StringBuffer();
        result.append("bundle:[");
        if (bundle != null) {
            Set<String> set = bundle.keySet();
            if (set != null) {
                for (String key : set) {
                    result.append(key).append("=").append(bundle.get(key)).append(",");
                }
                // Each key adds a trailing comma. The last comma found is the one after the final
                // entry, and it is removed.
                int index = result.lastIndexOf(",");
                if (index >= 0 && index < result.length()) {
                    result.deleteCharAt(index);
                }
            }
        }
        return result.append("]").toString();
    }

    public static int comparePriceStr(String lhs, String rhs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("comparePriceStr.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{lhs, rhs})).intValue();
        }
        try {
            // Compares as doubles, unlike the BigDecimal comparison in compareStringPrice: "10"
            // against "9.5" gives 1. Null or unparsable input returns 0, and "NaN" on either side
            // also returns 0 because both comparisons are false.
            double left = Double.valueOf(lhs).doubleValue();
            double right = Double.valueOf(rhs).doubleValue();
            if (left > right) {
                return 1;
            }
            if (left < right) {
                return -1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int[] getViewSize(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("getViewSize.(Landroid/view/View;)[I", new Object[]{view});
        }
        // Width is fixed to exactly Constants.screen_width (mode 1073741824 is
        // MeasureSpec.EXACTLY) and height is unconstrained (mode 0), so the result is the height
        // the view wants at that width. The reported width is whatever Constants.screen_width
        // holds.
        int width = View.MeasureSpec.makeMeasureSpec(Constants.screen_width, 1073741824);
        int height = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(width, height);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static long getPriceToYuanFromFen(long price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPriceToYuanFromFen.(J)J", new Object[]{new Long(price)})).longValue();
        }
        // Delegates through the string overload so both overloads share the same rounding.
        return getPriceToYuanFromFen(String.valueOf(price));
    }

    public static long getPriceToYuanFromFen(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPriceToYuanFromFen.(Ljava/lang/String;)J", new Object[]{price})).longValue();
        }
        long ret = 0;
        try {
            ret = Long.valueOf(price).longValue();
            // Any leftover fen rounds up to the next whole yuan: 1001 gives 11 and 1000 gives 10.
            return ret % 100 != 0 ? (ret / 100) + 1 : ret / 100;
        } catch (Exception e) {
            // ret is still 0 when parsing fails, so null or non-numeric input yields 0.
            return ret;
        }
    }

    public static double getPriceToYuanFromFenDouble(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPriceToYuanFromFenDouble.(Ljava/lang/String;)D", new Object[]{price})).doubleValue();
        }
        double ret = 0.0d;
        try {
            // Plain division by 100 with no rounding: "1234" gives 12.34. Unparsable or null input
            // leaves the result at 0.0.
            ret = Double.valueOf(price).doubleValue() / 100.0d;
        } catch (Exception e) {
        }
        return ret;
    }

    public static void showAlert(Context ctx, String confirmText, String content, DialogInterface.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showAlert.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Landroid/content/DialogInterface$OnClickListener;)V", new Object[]{ctx, confirmText, content, listener});
            return;
        }
        AlertDialog.Builder builder = HoloAlertBuilderFactory.createStylizedBuilder(ctx);
        builder.setMessage(content);
        // Not cancelable by back or an outside touch, so the user has to press a button.
        builder.setCancelable(false);
        // Without a listener no confirm button is added and confirmText is not shown, leaving only
        // the cancel button.
        if (listener != null) {
            builder.setPositiveButton(confirmText, listener);
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static transient IpChange $ipChange;

            public void onClick(DialogInterface dialog, int which) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static boolean isFrontDesk(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isFrontDesk.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        // Looks only at the topmost task. Returns true when its top activity belongs to a package
        // other than context's, and false when it is this app's own or the list is empty.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("dip2px.(Landroid/content/Context;F)I", new Object[]{context, new Float(dpValue)})).intValue();
        }
        // Same rounding as dpToPx: 10 dp at density 2.75 is 27.5, giving 28 px.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("px2dip.(Landroid/content/Context;F)I", new Object[]{context, new Float(pxValue)})).intValue();
        }
        // Divides by density and rounds the same way: 45 px at density 2 is 22.5, giving 23.
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static boolean isAppAlive(Context context, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isAppAlive.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, packageName})).booleanValue();
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        // The process match compares against packageName, but the follow-up isTaskHaveActivity
        // check looks for context's own package, not packageName.
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName.equals(packageName)) {
                return isTaskHaveActivity(context);
            }
        }
        return false;
    }

    private static boolean isTaskHaveActivity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaskHaveActivity.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // Scans up to 100 running tasks and succeeds on the first whose top activity is in this
        // context's package, logging that activity's class name.
        List<ActivityManager.RunningTaskInfo> taskInfos = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(100);
        Iterator<ActivityManager.RunningTaskInfo> it = taskInfos.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningTaskInfo info = it.next();
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                TaoLog.Logi("topActivity", info.topActivity.getClassName());
                return true;
            }
        }
        return false;
    }

    public static String getTopActivity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTopActivity.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        List<ActivityManager.RunningTaskInfo> taskInfos = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(100);
        Iterator<ActivityManager.RunningTaskInfo> it = taskInfos.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningTaskInfo info = it.next();
            // The first matching task, in the order the system returns them, wins; an empty string
            // means no task matched.
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                return info.topActivity.getClassName();
            }
        }
        return "";
    }

    public static void openBrowse(Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openBrowse.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, url});
        } else if (!TextUtils.isEmpty(url)) {
            // A null or empty url launches nothing.
            String urlStr = url;
            if (!url.startsWith("http")) {
                urlStr = "http://" + url;
            }
            Intent msgIntent = new Intent("android.intent.action.VIEW");
            msgIntent.setData(Uri.parse(urlStr));
            // Non-Activity contexts need the new-task flag to start the viewer.
            if (!(context instanceof Activity)) {
                msgIntent.setFlags(268435456);
            }
            context.startActivity(msgIntent);
        }
    }

    public static String getProcessName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProcessName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // Finds this process's name by matching its pid in the running-process list. Returns an
        // empty string when the list is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processInfoList = mActivityManager.getRunningAppProcesses();
        if (processInfoList != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = processInfoList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityManager.RunningAppProcessInfo appProcess = it.next();
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }

    public static DisplayMetrics getScreenSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DisplayMetrics) ipChange.ipc$dispatch("getScreenSize.()Landroid/util/DisplayMetrics;", new Object[0]);
        }
        // Fills a new DisplayMetrics from the default display of the application's window service,
        // so no Activity is needed.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) GlobalConfig.getApplication().getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
