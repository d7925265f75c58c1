/*
 * Decides whether the 3D page transition is blocked on this device, using values in the
 * "pagetransform" group from the AliWeex config adapter. A device is blocked when its lowercased
 * model fully matches a regex in the semicolon-separated "transitionDevices" list. It is also
 * blocked unless the online monitor reports a device score of at least "deviceScore" (default 70)
 * and the used heap fraction is at most "memoryThreshold" (default 0.7). Each call reads the
 * config again and builds a new DeviceList.
 */
package com.alibaba.aliweex.transform;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWeex;
import com.alibaba.aliweex.IConfigAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.onlinemonitor.OnLineMonitor;
import com.taobao.weex.utils.WXUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class TransformConfig {
    public static transient IpChange $ipChange;
    public static class DeviceList {
        public static transient IpChange $ipChange;
        public static final String TAG = "TBCatchDeviceList";
        private ArrayList<String> blackList = new ArrayList<>();

        public DeviceList(String bList) {
            if (!TextUtils.isEmpty(bList)) {
                // split keeps empty entries between separators, such as "a;;b" giving "a", "",
                // "b", and isInBlackList skips them.
                String[] terms = bList.split(";");
                blackList.addAll(Arrays.asList(terms));
            }
        }

        /**
         * Each entry is a regex that must match the whole name as given, upper-cased or
         * lower-cased, and the first match wins. An invalid pattern throws before any later entry
         * is tried, so the result is false.
         */
        public boolean isInBlackList(String name) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("isInBlackList.(Ljava/lang/String;)Z", new Object[]{this, name});
            }

            boolean inList = false;
            if (!TextUtils.isEmpty(name)) {
                try {
                    String n1 = name.toLowerCase();
                    String n2 = name.toUpperCase();
                    for (String tmp : blackList) {
                        if (!TextUtils.isEmpty(tmp) && (Pattern.matches(tmp, name) || Pattern.matches(tmp, n2) || Pattern.matches(tmp, n1))) {
                            inList = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return inList;
        }
    }

    private static DeviceList transitionBlackList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DeviceList) ipChange.ipc$dispatch("transitionBlackList.()Lcom/alibaba/aliweex/transform/TransformConfig$DeviceList;", new Object[0]);
        }

        // The empty default gives an empty list, so no model is blacklisted.
        String size = TransformConfig.getConfig("transitionDevices", "");
        return new DeviceList(size);
    }

    public static boolean blockTransform3D() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("blockTransform3D.()Z", new Object[0]);
        }

        String model = Build.MODEL.toLowerCase();
        boolean inBacklist = transitionBlackList().isInBlackList(model);
        // Starts blocked, so missing performance info, a low score or high memory use all keep the
        // animation off.
        boolean blockAnimation = true;
        if (!inBacklist) {
            float mem = WXUtils.getFloat(getTransitionMemoryThreshold("0.7"));
            float score = WXUtils.getFloat(getTransitionMinDeviceScore("70"));
            OnLineMonitor.PerformanceInfo performanceInfo = OnLineMonitor.getOnLineStat().performanceInfo;
            // For example, score 80 against threshold 70, with 50% heap used against 0.7, unblocks
            // the animation.
            if (performanceInfo != null && performanceInfo.deviceScore >= score && !isOverThreshold(mem)) {
                blockAnimation = false;
            }
        }
        return inBacklist || blockAnimation;
    }

    private static String getTransitionMemoryThreshold(String defaultSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTransitionMemoryThreshold.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{defaultSize});
        }

        return TransformConfig.getConfig("memoryThreshold", defaultSize);
    }

    private static String getTransitionMinDeviceScore(String defaultScore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTransitionMinDeviceScore.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{defaultScore});
        }

        return TransformConfig.getConfig("deviceScore", defaultScore);
    }

    private static boolean isOverThreshold(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isOverThreshold.(F)Z", new Object[]{new Float(f)});
        }

        // Used heap is total minus free, divided by the maximum heap. With max 256 MB, total 200
        // and free 40, that is 160/256 = 0.625, which is not over 0.7.
        float maxMemBytes = Runtime.getRuntime().maxMemory();
        long oldGm = Runtime.getRuntime().freeMemory();
        float newGm = Runtime.getRuntime().totalMemory() - oldGm;
        float percent = newGm / maxMemBytes;
        return percent > f;
    }

    public static String getConfig(String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{key, defaultValue});
        }

        IConfigAdapter adapter = AliWeex.getInstance().getConfigAdapter();
        // Returns null, not defaultValue, when no adapter is registered.
        return adapter != null ? adapter.getConfig("pagetransform", key, defaultValue) : null;
    }
}
