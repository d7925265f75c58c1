/*
 * Assembles statistic maps for composition errors and process start stages. It also supplies the
 * device and app details that TechnologyStatHelper merges into each upload it forwards. Its stat
 * method passes maps to the registered sink on the calling thread.
 */
package com.renvino.media.stat;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.renvino.media.LLVOInternal;
import com.renvino.media.utils.AppInfoUtils;

import java.util.HashMap;

public class LLVOStatHelper {

    /**
     * Each value is stringified, so scene 2, progress 75 and error -1 become "2", "75" and "-1".
     */
    public static void statComplexError(int scene, int progress, int compositionError) {
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put(StatConst.KEY_LLVO_STAT_FEATURE, StatConst.SCENE_LLVO_ELDER_ALBUM);
        statMap.put(StatConst.KEY_LLVO_COMPLEX_SCENE, String.valueOf(scene));
        statMap.put(StatConst.KEY_LLVO_COMPLEX_PROGRESS, String.valueOf(progress));
        statMap.put(StatConst.KEY_LLVO_COMPLEX_COMPOSITION_ERROR, String.valueOf(compositionError));
        stat(statMap);
    }

    /**
     * The stage is sent as its decimal string, for example "2" for StatConst.START_PROC_SUCCESS.
     */
    public static void statStartProcessStage(int stage) {
        HashMap<String, String> statMap = new HashMap<>();
        statMap.put(StatConst.KEY_LLVO_STAT_FEATURE, StatConst.FEATURE_PROC);
        statMap.put(StatConst.KEY_START_PROC_STAGE, String.valueOf(stage));
        stat(statMap);
    }

    public static void stat(HashMap<String, String> statMap) {
        // Unlike the transcoder helpers, this method skips the upload when no sink is set, and it
        // prints any failure from the sink instead of silently dropping it.
        try {
            if (null != TechnologyStatHelper.getInstance().getLLVOIStatistic()) {
                TechnologyStatHelper.getInstance().getLLVOIStatistic().uploadStatistic(statMap);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public static HashMap<String, String> getDeviceInfoStatMap() {
        HashMap<String, String> deviceStatMap = new HashMap<>();
        deviceStatMap.put(StatConst.KEY_STAT_MOBILE_BRAND, Build.getBRAND());
        deviceStatMap.put(StatConst.KEY_STAT_MOBILE_SYSTEM_VERSION, Build.VERSION.getRELEASE());
        deviceStatMap.put(StatConst.KEY_STAT_PLATFORM, StatConst.VALUE_STAT_ANDROID);
        deviceStatMap.put(StatConst.KEY_STAT_MOBILE_MODEL, Build.getMODEL());
        return deviceStatMap;
    }

    /**
     * Returns an empty map while the application context is unset, so merging it adds nothing.
     */
    public static HashMap<String, String> getAppInfoStatMap() {
        HashMap<String, String> appStatMap = new HashMap<>();
        if (LLVOInternal.AppContext != null) {
            appStatMap.put(StatConst.KEY_STAT_APP_NAME, AppInfoUtils.getAppName(LLVOInternal.AppContext));
            appStatMap.put(StatConst.KEY_STAT_APP_VERSION, AppInfoUtils.getVersionName(LLVOInternal.AppContext));
        }
        return appStatMap;
    }

}
