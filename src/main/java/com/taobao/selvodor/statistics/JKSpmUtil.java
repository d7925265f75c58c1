/*
 * Builds dotted spm strings from SPM_A and page or view segments, and pushes them to the
 * UTAnalytics default tracker as page or next-page properties. Both push methods return at once
 * when GlobalConfig.enableAnalytics is false, while the string builders always run. SPM_A is a
 * mutable static that JKStaConfig.init overwrites, so strings built before init use the initial
 * value.
 */
package com.taobao.selvodor.statistics;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class JKSpmUtil {
    /**
     * Shared prefix read by every builder here and in JKStaViewPoint; JKStaConfig.init replaces
     * it.
     */
    public static String SPM_A = "a2o7l";

    public static void updatePageSpm(IJKStaPage pageObject) {
        if (!GlobalConfig.enableAnalytics) {
            return;
        }
        String pageSpmB = pageObject.getPageSpmB();
        if (!TextUtils.isEmpty(pageSpmB)) {
            String spmCnt = JKSpmUtil.createSpmCnt(pageSpmB);
            TaoLog.Logi("BaseActivity.SPM", "updatePageSpm: spm-cnt:" + spmCnt + " | page:" + pageObject.getClass().getSimpleName());
            Map<String, String> properties = new HashMap<>();
            properties.put("spm-cnt", spmCnt);
            // The tracker is keyed by an Activity, so a Fragment page is reported through its host
            // Activity; any other page type gets its spm-cnt built and logged but not sent.
            if (Activity.class.isInstance(pageObject)) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, properties);
            } else if (Fragment.class.isInstance(pageObject)) {
                Activity fragmentActivity = ((Fragment) pageObject).getActivity();
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(fragmentActivity, properties);
            }

        } else {
            TaoLog.Logw("BaseActivity.SPM", "updatePageSpm:spm-cnt not exist | page:" + pageObject.getClass().getSimpleName());
        }
    }

    /**
     * Sets spm-url on whatever page the tracker records next; an empty or null value is only
     * logged.
     */
    public static void updateNextPageSpm(String nextSpmUrl) {
        if (!GlobalConfig.enableAnalytics) {
            return;
        }
        if (TextUtils.isEmpty(nextSpmUrl)) {
            TaoLog.Logd("BaseActivity.SPM", "updateNextPageSpm: spm-url empty");
            return;
        }

        TaoLog.Logi("BaseActivity.SPM", "updateNextPageSpm: spm-url:" + nextSpmUrl);
        Map<String, String> properties = new HashMap<>();
        properties.put("spm-url", nextSpmUrl);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    /**
     * Falls back to a fixed B segment when setLastPageSpmB has not supplied one, so this never
     * returns null.
     */
    public static String getLastPageSPM() {
        String pageSpmB = JKStaConfig.getInstance().getLastPageSpmB();
        if (TextUtils.isEmpty(pageSpmB)) {
            pageSpmB = "11009581";
        }
        return createSpmCnt(pageSpmB);
    }

    /**
     * Page-level spm with C and D fixed to 0, e.g. SPM_A "a" and pageSpmB "123" give "a.123.0.0";
     * empty or null input returns null.
     */
    public static String createSpmCnt(String pageSpmB) {
        if (TextUtils.isEmpty(pageSpmB)) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(SPM_A).append(".");
        sb.append(pageSpmB).append(".");
        sb.append(0).append(".");
        sb.append(0);

        return sb.toString();
    }

    /**
     * Empty page or C segments become 0, but D is appended as given, so a null D appears as
     * "null"; e.g. ("", "c1", "7") with SPM_A "a" gives "a.0.c1.7".
     */
    public static String createSpmUrl(String pageSpmB, String viewSpmC, String viewSpmD) {
        StringBuffer sb = new StringBuffer();
        sb.append(SPM_A).append(".");
        sb.append(TextUtils.isEmpty(pageSpmB) ? 0 : pageSpmB).append(".");
        sb.append(TextUtils.isEmpty(viewSpmC) ? 0 : viewSpmC).append(".");
        sb.append(viewSpmD);
        return sb.toString();
    }
}
