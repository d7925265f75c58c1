/*
 * Rewrites image URLs into sized, quality-tagged CDN variants based on the network type, a
 * strategy mode, and the device's screen width and memory class. getInstance builds the shared
 * instance once and records the network type. It also registers netReceiver to keep NET_TYPE
 * current and computes the small-memory flag that decideUrlFullInfo later reads. A URL enters
 * through onDecide, which appends "]" plus an image-to-screen ratio, or goes straight to
 * decideUrl. decideUrlFullInfo parses that ratio back, scales and snaps the width through
 * binarySearch, and assembles the final URL. Whenever $ipChange is set, every method except the
 * constructor hands its call and arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.selvodor.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.Constants;

public class AdvertiseUtils {
    public static transient IpChange $ipChange;
    /**
     * Optional URL suffix that forces the 1.0 width rate; onDecide and decideUrlFullInfo strip it
     * before any other parsing.
     */
    public static final String HIGH_QUALITY = "highQuality";

    private static final String TAG = "AdvertiseUtils";

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static final char[] DIGITS_UPPER = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    /**
     * Width/height pairs used once the computed width reaches 600: row 0 (620) covers 600–699 and
     * small-memory devices at 700 or more, and row 1 (790) covers 700 or more otherwise.
     */
    public final static int[][] UnlimitCdn = new int[][]{
            {620, 10000},
            {790, 10000}
    };

    /**
     * Ascending width ladder that computed widths snap to; binarySearch depends on this ascending
     * order.
     */
    private final static int[] CDN_PHONE = new int[]{
            125, 128, 130, 145, 150, 170, 180, 190, 200, 210, 220, 230, 240, 250, 270, 290, 300, 310,
            320, 336, 350, 360, 400, 430, 468, 480, 490, 540, 560, 600, 640, 670, 720
    };
    private static int[] CDN = CDN_PHONE;

    private static int MAX_SCREEN_WIDTH_FOR_PHONE = 720;
    /**
     * Caps the screen width before the ratio is applied, so a 1080-pixel screen is treated as 720.
     */
    public static int MAX_SCREEN_WIDTH = 720;           //图片逻辑宽度上限

    public static final String NET_WIFI = "WIFI";
    public static final String NET_3G = "3G";
    public static final String NET_2G = "2G";
    /**
     * Holds WIFI, 2G, 3G or a raw network type name from getNetworkTypeName; it is set in
     * getInstance and refreshed by netReceiver.
     */
    private static String NET_TYPE;

    private static long lastNetChangeTime = 0;
    private static boolean isConnected = true;

    /**
     * decideUrlFullInfo reads these modes: HIGH gives rate 1.0 and Q90 on any network, LOW gives
     * rate 0.8 and Q75 on WIFI or 3G, and SMART follows the network.
     */
    public static int STRATEGY_MODE_SMART = 0;//智能模式
    public static int STRATEGY_MODE_HIGH = 1;//高质量模式
    public static int STRATEGY_MODE_LOW = 2;//省流模式

    /**
     * Width multipliers, one per rate branch, applied before snapping to the ladder.
     */
    private static float IMG_WIFI_RATE = 1.0f;
    private static float IMG_3G_RATE = 0.8f;
    private static float IMG_2G_RATE = 0.7f;

    /**
     * Null until checkSmallMemory first runs; after that it is never recomputed, because
     * checkSmallMemory returns early once it is set.
     */
    private static Boolean isSmallMemory = null;

    private Context mContext = null;

    private int mScreenWidth;

    private static AdvertiseUtils SingletonHolder;

    private static int mStrategyMode = STRATEGY_MODE_SMART;

    /**
     * When true, the "_.webp" suffix is never appended.
     */
    private static boolean notSupportWebp = false;

    /**
     * Keeps the application context and the display width in pixels; with a null context the width
     * stays 720, and with no window manager it ends up 0, which onDecide resets to 720.
     */
    public AdvertiseUtils(Context context) {
        mScreenWidth = MAX_SCREEN_WIDTH_FOR_PHONE;
        if (context != null) {
            mContext = context.getApplicationContext();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (wm != null)
                wm.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
        }
    }

    /**
     * Only the first call builds the instance, so contexts passed later are ignored; that first
     * context must be non-null because it is used for the network lookup and for registering
     * netReceiver.
     */
    public static AdvertiseUtils getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AdvertiseUtils) ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/taobao/selvodor/utils/AdvertiseUtils;", new Object[]{context});
        }
        if (SingletonHolder == null) {
            SingletonHolder = new AdvertiseUtils(context);
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            String networkTypeName = getNetworkTypeName(context);
            NET_TYPE = networkTypeName;
            context.registerReceiver(netReceiver, mFilter);
            checkSmallMemory();
        }
        return SingletonHolder;
    }


    public static String bytesToHexString(byte[] src) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("bytesToHexString.([B)Ljava/lang/String;", new Object[]{src}) : bytesToHexString(src, true);
    }

    public static String bytesToHexString(byte[] src, boolean toLowerCase) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("bytesToHexString.([BZ)Ljava/lang/String;", new Object[]{src, new Boolean(toLowerCase)});
        } else {
            // Null or empty input yields an empty string; otherwise the result has two characters
            // per byte.
            return src == null || src.length <= 0 ? "" : new String(bytesToHex(src, toLowerCase));
        }
    }

    public static char[] bytesToHex(byte[] data, boolean toLowerCase) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (char[]) ipChange.ipc$dispatch("bytesToHex.([BZ)[C", new Object[]{data, new Boolean(toLowerCase)}) : bytesToHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    /**
     * Each byte becomes two characters, high nibble first: 0x3A splits into 3 and 10, giving "3a"
     * with DIGITS_LOWER; data must be non-null.
     */
    public static char[] bytesToHex(byte[] data, char[] toDigits) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (char[]) ipChange.ipc$dispatch("bytesToHex.([B[C)[C", new Object[]{data, toDigits});
        } else {
            int l = data.length;
            char[] out = new char[l << 1];
            int j = 0;
            for (int i = 0; i < l; i++) {
                int j2 = j + 1;
                out[j] = toDigits[(data[i] & 240) >>> 4];
                j = j2 + 1;
                out[j2] = toDigits[data[i] & 15];
            }
            return out;
        }
    }

    /**
     * Snaps a width onto the CDN ladder: an exact entry returns itself, otherwise the nearest
     * entry above (isHigher) or below is returned, clamped to the ends.
     */
    public static int taobaoCDNPatten(int target, boolean isHigher) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("taobaoCDNPatten.(IZ)I", new Object[]{new Integer(target), new Boolean(isHigher)})).intValue();
        }
        return CDN[binarySearch(CDN, target, isHigher)];
    }

    /**
     * Standard binary search that returns the index of des on a hit; on a miss the loop ends with
     * high one below low, so high points at the largest element smaller than des, or is -1 if des
     * is below everything.
     */
    public static int binarySearch(int[] srcArray, int des, boolean isHigher) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("binarySearch.([IIZ)I", new Object[]{srcArray, new Integer(des), new Boolean(isHigher)})).intValue();
        }
        int low = 0;
        int high = srcArray.length - 1;
        while (true) {
            if (low <= high) {
                int mid = (low + high) / 2;
                if (des == srcArray[mid]) {
                    return mid;
                }
                if (des < srcArray[mid]) {
                    high = mid - 1;
                } else {
                    low = mid + 1;
                }
            } else if (high < 0) {
                // des is below every element, so index 0 is returned whatever isHigher says.
                return 0;
            } else {
                // isHigher steps from the largest element below des to the next one, unless high
                // is already last: with CDN_PHONE, 333 returns the index of 336, while 800 stays
                // on 720.
                if (isHigher) {
                    if (des > srcArray[high] && high + 1 <= srcArray.length - 1) {
                        high++;
                    }
                } else if (des < srcArray[high] && high - 1 >= 0) {
                    high--;
                }
                return high;
            }
        }
    }

    public String onDecide(String url, Integer width, Integer height) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("onDecide.(Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/Integer;)Ljava/lang/String;", new Object[]{this, url, width, height}) : onDecide(url, width, height, false);
    }

    public String onDecide(String url, Integer width, Integer height, boolean isRound) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("onDecide.(Ljava/lang/String;Ljava/lang/Integer;Ljava/lang/Integer;Z)Ljava/lang/String;", new Object[]{this, url, width, height, new Boolean(isRound)});
        } else if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            boolean highQulity = false;
            // The suffix is removed here and re-appended after the ratio, so decideUrlFullInfo
            // still finds it at the very end.
            if (url.endsWith(HIGH_QUALITY)) {
                url = url.substring(0, url.length() - HIGH_QUALITY.length());
                highQulity = true;
            }
            if (mScreenWidth <= 0) {
                mScreenWidth = MAX_SCREEN_WIDTH_FOR_PHONE;
            }
            // Encodes the larger image side as a fraction of screen width after "]": 360x200 on a
            // 1080 screen gives url + "]0.33333334".
            String url2 = (url + "]") + (((float) Math.max(width.intValue(), height.intValue())) / ((float) mScreenWidth)) + (highQulity ? HIGH_QUALITY : "");
            return decideUrl(url2, isRound);
        }
    }

    public String decideUrl(String oriUrl) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("decideUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, oriUrl}) : decideUrl(oriUrl, false);
    }

    public String decideUrl(String oriUrl, boolean isRound) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("decideUrl.(Ljava/lang/String;Z)Ljava/lang/String;", new Object[]{this, oriUrl, new Boolean(isRound)});
        }
        AdvertiseImageQulity fullInfo = decideUrlFullInfo(oriUrl, isRound);
        return fullInfo == null ? null : fullInfo.finalUrl;
    }

    /**
     * Returns an AdvertiseImageQulity carrying the parsed URL, screenRate, borderValue, qValue,
     * isWebp and finalUrl; decideUrl keeps only finalUrl.
     */
    public AdvertiseImageQulity decideUrlFullInfo(String oriUrl, boolean isRound) {
        AdvertiseImageQulity saveQulity;
        String url;
        AdvertiseImageQulity saveQulity2;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AdvertiseImageQulity) ipChange.ipc$dispatch("decideUrlFullInfo.(Ljava/lang/String;Z)Lcom/taobao/selvodor/utils/AdvertiseImageQulity;", new Object[]{this, oriUrl, new Boolean(isRound)});
        }
        AdvertiseImageQulity advertiseImageQulity = new AdvertiseImageQulity();
        // Null input yields an object whose oriUrl and finalUrl are both null.
        if (oriUrl == null) {
            advertiseImageQulity.oriUrl = oriUrl;
            advertiseImageQulity.finalUrl = oriUrl;
            return advertiseImageQulity;
        }
        boolean isHightQuality = false;
        if (!TextUtils.isEmpty(oriUrl) && oriUrl.endsWith(HIGH_QUALITY)) {
            oriUrl = oriUrl.substring(0, oriUrl.length() - HIGH_QUALITY.length());
            isHightQuality = true;
        }
        // Drops the last 12 characters, the length of "?noAutoScale", and returns with no sizing,
        // so the marker is expected at the end.
        if (oriUrl.contains("?noAutoScale")) {
            String tempUrl = oriUrl.substring(0, oriUrl.length() - 12);
            advertiseImageQulity.finalUrl = tempUrl;
            advertiseImageQulity.oriUrl = tempUrl;
            return advertiseImageQulity;
        }
        float screenRate = 1.0f;
        // 93 is ']', the separator appended by onDecide before the screen rate
        int index = oriUrl.lastIndexOf(93);
        // Without "]" the rate stays 1.0, giving the full capped screen width; the text after "]"
        // must parse as a float.
        if (index >= 0) {
            screenRate = Float.valueOf(oriUrl.substring(index + 1, oriUrl.length())).floatValue();
            oriUrl = oriUrl.substring(0, index);
        }
        // If parse returns null, a bare object holding only the stripped URL is used instead.
        AdvertiseImageQulity oriQulity = AdvertiseImageQulity.parse(oriUrl, true);
        if (oriQulity == null) {
            saveQulity = new AdvertiseImageQulity();
            saveQulity.oriUrl = oriUrl;
        } else {
            saveQulity = oriQulity;
        }
        saveQulity.screenRate = screenRate;
        int logicWidth = mScreenWidth;
        if (logicWidth > MAX_SCREEN_WIDTH) {
            logicWidth = MAX_SCREEN_WIDTH;
        }
        // Rounds to the nearest pixel: a 720 cap times 0.33333334 plus 0.5 truncates to 240.
        int cdnWidth = (int) ((((float) logicWidth) * saveQulity.screenRate) + 0.5d);

        // The first branch applies to WIFI unless LOW, HIGH, or the suffix. The second covers 3G
        // unless HIGH, and WIFI/3G under LOW. The third covers 2G or LOW. Example: 360 on 3G in
        // SMART mode becomes 288 and snaps up to 290. Any other type name in SMART mode, without
        // the suffix, matches no branch and keeps the raw width.
        if ((NET_WIFI.equalsIgnoreCase(NET_TYPE) && mStrategyMode != STRATEGY_MODE_LOW) || mStrategyMode == STRATEGY_MODE_HIGH || isHightQuality) {
            cdnWidth = taobaoCDNPatten((int) (((float) cdnWidth) * IMG_WIFI_RATE), true);
        } else if ((NET_3G.equalsIgnoreCase(NET_TYPE) && mStrategyMode != STRATEGY_MODE_HIGH) || ((NET_3G.equalsIgnoreCase(NET_TYPE) || NET_WIFI.equalsIgnoreCase(NET_TYPE)) && mStrategyMode == STRATEGY_MODE_LOW)) {
            cdnWidth = taobaoCDNPatten((int) (((float) cdnWidth) * IMG_3G_RATE), true);
        } else if (NET_2G.equalsIgnoreCase(NET_TYPE) || mStrategyMode == STRATEGY_MODE_LOW) {
            cdnWidth = taobaoCDNPatten((int) (((float) cdnWidth) * IMG_2G_RATE), true);
        }
        String qualityLevel = "";
        int cdnHeight = cdnWidth;
        // borderValue records the snapped width before the 600/700 caps below replace it.
        saveQulity.borderValue = cdnWidth;
        // Q90 needs WIFI or HIGH and not LOW; WIFI under LOW and 3G outside HIGH get Q75; 2G,
        // other types and a null NET_TYPE get Q60.
        if ((NET_WIFI.equalsIgnoreCase(NET_TYPE) || mStrategyMode == STRATEGY_MODE_HIGH) && mStrategyMode != STRATEGY_MODE_LOW) {
            qualityLevel = "Q90";
            saveQulity.qValue = 90;
        } else if (NET_3G.equalsIgnoreCase(NET_TYPE) || NET_WIFI.equalsIgnoreCase(NET_TYPE)) {
            qualityLevel = "Q75";
            saveQulity.qValue = 75;
        } else {
            qualityLevel = "Q60";
            saveQulity.qValue = 60;
        }
        if (!saveQulity.oriUrl.startsWith("http://o2ooss.img")) {
            if (cdnWidth >= 700) {
                if (isSmallMemory()) {
                    cdnWidth = UnlimitCdn[0][0];
                    cdnHeight = UnlimitCdn[0][1];
                } else {
                    cdnWidth = UnlimitCdn[1][0];
                    cdnHeight = UnlimitCdn[1][1];
                }
            } else if (cdnWidth >= 600) {
                cdnWidth = UnlimitCdn[0][0];
                cdnHeight = UnlimitCdn[0][1];
            }
            url = saveQulity.oriUrl + "_" + cdnWidth + "x" + cdnHeight + (isRound ? "co0" : "") + qualityLevel + saveQulity.ext;
            saveQulity2 = saveQulity;
        } else {
            // This host uses "@Ww_Hh_NQ"; capped widths get height 2000, otherwise height equals
            // width.
            if (cdnWidth >= 700) {
                if (isSmallMemory()) {
                    cdnWidth = UnlimitCdn[0][0];
                } else {
                    cdnWidth = UnlimitCdn[1][0];
                }
                cdnHeight = 2000;
            } else if (cdnWidth >= 600) {
                cdnWidth = UnlimitCdn[0][0];
                cdnHeight = 2000;
            }
            url = saveQulity.oriUrl + "@" + cdnWidth + "w_" + cdnHeight + "h_" + saveQulity.qValue + "Q";
            saveQulity2 = saveQulity;
        }
        // The check reads oriUrl after the "]" ratio is stripped, so any URL containing ".png"
        // keeps its original format.
        if (!oriUrl.contains(".png") && !notSupportWebp) {
            url = url + "_.webp";
            saveQulity2.isWebp = true;
        }
        String finalUrl2 = url;
        saveQulity2.finalUrl = finalUrl2;
        TaoLog.Logd(TAG, "decideUrl() : " + finalUrl2);
        return saveQulity2;
    }

    /**
     * Classifies memory by screen width and memory class: screens under 720 are flagged at 64 or
     * less, wider ones below 128. On SDK 21 or later, anything below 160 is also flagged, so a
     * 1080 screen with 128 ends up true and one with 192 stays false.
     */
    private static void checkSmallMemory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkSmallMemory.()V", new Object[0]);
        } else if (isSmallMemory == null) {
            isSmallMemory = false;
            int memClass = ((ActivityManager) GlobalConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            if (Constants.screen_width < 720) {
                if (memClass <= 64) {
                    isSmallMemory = true;
                }
            } else if (Constants.screen_width < 1080) {
                if (memClass < 128) {
                    isSmallMemory = true;
                }
            } else if (memClass < 128) {
                isSmallMemory = true;
            }
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
            if (memClass < 160) {
                isSmallMemory = true;
            }
        }
    }

    /**
     * Reads the flag set by checkSmallMemory, so getInstance must have run before this is called.
     */
    public static boolean isSmallMemory() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isSmallMemory.()Z", new Object[0])).booleanValue() : isSmallMemory.booleanValue();
    }

    /**
     * On each connectivity broadcast, refreshes NET_TYPE and stamps lastNetChangeTime.
     */
    private static BroadcastReceiver netReceiver = new BroadcastReceiver(){
        public static transient IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                NET_TYPE = getNetworkTypeName(context);
                lastNetChangeTime = System.currentTimeMillis();
            }
        }
    };



    /**
     * Picks the first network whose state is CONNECTED or CONNECTING and normalizes WIFI and
     * MOBILE into the NET_* values; if none qualifies the result stays WIFI.
     */
    public static String getNetworkTypeName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNetworkTypeName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        String mNetworkType = NET_WIFI;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Side effect: updates isConnected from the active network whenever one exists.
        if (mNetworkInfo != null) {
            isConnected = mNetworkInfo.isAvailable();
        }
        NetworkInfo[] networkInfos = null;
        try {
            networkInfos = mConnectivityManager.getAllNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from getAllNetworkInfo short-circuits to the 3G label.
            return "3G";
        }
        if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i] != null) {
                    NetworkInfo.State state = networkInfos[i].getState();
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        mNetworkType = networkInfos[i].getTypeName();
                        break;
                    }
                }
            }
        }
        if (mNetworkType.equalsIgnoreCase(NET_WIFI)) {
            return NET_WIFI;
        }
        if (mNetworkType.equalsIgnoreCase("MOBILE")) {
            // Telephony type codes 1, 2 and 4 map to 2G; every other code maps to 3G.
            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                case 1:
                case 2:
                case 4:
                    return NET_2G;
                default:
                    return NET_3G;
            }
        } else {
            // Other type names pass through unchanged, and decideUrlFullInfo treats them as
            // matching no network branch.
            return mNetworkType;
        }
    }



}
