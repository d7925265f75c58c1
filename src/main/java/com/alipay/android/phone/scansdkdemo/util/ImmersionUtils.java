/*
 * Reports the system status bar height in pixels and whether the running device is on a fixed list
 * of models allowed an immersive status bar; each public method first hands the call to $ipChange
 * when it is set.
 */
package com.alipay.android.phone.scansdkdemo.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;

public class ImmersionUtils {
    public static final String KEY_SUPPORT_IMMERSION = "scan_support_immersion";
    public static final String TAG = "ImmersionUtils";
    /**
     * Filled once in the static block; keys must equal MANUFACTURER + "/" + MODEL exactly, case
     * included, to match.
     */
    private static Set<String> deviceSet = new HashSet<>();
    public static transient IpChange $ipChange;

    // Devices known to support immersive status bar, keyed as "MANUFACTURER/MODEL"
    static {
        deviceSet.add("HUAWEI/CLT-TL01");
        deviceSet.add("HUAWEI/COL-AL10");
        deviceSet.add("Xiaomi/MI 8 SE");
        deviceSet.add("Xiaomi/MIX 2S");
        deviceSet.add("vivo/vivo NEX A");
        deviceSet.add("vivo/vivo Y83");
        deviceSet.add("HUAWEI/KNT-UL10");
    }

    public static int getStatusBarHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStatusBarHeight.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform dimen is absent, so such a device reports a
        // height of 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static boolean isSupportImmersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSupportImmersion.()Z", new Object[0])).booleanValue();
        }
        // Only API 21 and up is checked; e.g. MANUFACTURER "Xiaomi" with MODEL "MIX 2S" builds
        // "Xiaomi/MIX 2S" and returns true, while unlisted pairs return false.
        if (Build.VERSION.SDK_INT >= 21) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Build.MANUFACTURER);
            stringBuilder.append("/");
            stringBuilder.append(Build.MODEL);
            return deviceSet.contains(stringBuilder.toString());
        }
        return false;
    }
}
