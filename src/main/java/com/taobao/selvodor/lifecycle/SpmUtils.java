/*
 * Builds dot-separated SPM strings from a prefix plus B, C and D segments and pushes them to the
 * UT tracker as page and next-page properties. The prefix is a mutable static field that
 * SpmConfigManager.initialize sets and ViewSpmConfig also reads. Both push methods return at once
 * unless GlobalConfig.enableLogging is true.
 */
package com.taobao.selvodor.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class SpmUtils {

    /**
     * Default prefix until SpmConfigManager.initialize replaces it; every SPM built here starts
     * with it.
     */
    public static String spmPrefix = "a2o7l";
    public static void updatePageSpm(PageTrackable pageTrackable){
        if (!GlobalConfig.enableLogging){
            return;
        }
        // Reads the deprecated getPageSpmB; an empty value only logs a warning and nothing is
        // sent.
        String spmb = pageTrackable.getPageSpmB();
        if (!TextUtils.isEmpty(spmb)) {
            String spmcnt = SpmUtils.buildSpm(spmb);
            TaoLog2.info("BaseActivity.SPM", "updatePageSpm: spm-cnt:" + spmcnt + " | page:" + pageTrackable.getClass().getSimpleName());
            Map<String, String> params = new HashMap<>();
            params.put("spm-cnt", spmcnt);
            // UT page properties are keyed by Activity, so a Fragment reports through its host
            // activity; a page that is neither kind builds the string but sends nothing.
            if (Activity.class.isInstance(pageTrackable)) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties((Activity) pageTrackable, params);
            } else if (Fragment.class.isInstance(pageTrackable)) {
                Fragment fragment = (Fragment)pageTrackable;
                FragmentActivity activity = fragment.getActivity();
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, params);
            }
        }else{
            TaoLog2.warn("BaseActivity.SPM", "updatePageSpm:spm-cnt not exist | page:" +
                    pageTrackable.getClass().getSimpleName());
        }
    }

    public static void updateNextPageSpm(String spmURL){
        if (!GlobalConfig.enableLogging){
            return;
        }
        // An empty spm-url only logs at debug level and leaves next-page properties untouched.
        if (!TextUtils.isEmpty(spmURL)){
            TaoLog2.info("BaseActivity.SPM", "updateNextPageSpm: spm-url:" + spmURL);
            Map<String, String> params = new HashMap<>();
            params.put("spm-url", spmURL);
            UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
        }else {
            TaoLog2.debugTagged("BaseActivity.SPM", "updateNextPageSpm: spm-url empty");
        }
    }

    public static String getDefaultSpm(){
        String page = SpmConfigManager.getInstance().getCurrentPage();
        // Falls back to a fixed page code when no current page is set, so the result is never
        // null.
        page = TextUtils.isEmpty(page) ? "11009581" : page;
        return buildSpm(page);
    }

    /**
     * Fills C and D with 0; with prefix P, B "1234" gives "P.1234.0.0". An empty B gives null.
     */
    public static String buildSpm(String pageSpmB){
        if (TextUtils.isEmpty(pageSpmB)){
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(spmPrefix).append(".").append(pageSpmB).append(".").append(0).append(".").append(0);
        return buffer.toString();
    }

    /**
     * Empty B or C become 0, while D is appended as given, so a null D appears as the text "null";
     * with prefix P, ("12", null, "3") gives "P.12.0.3".
     */
    public static String buildSpmParts(String pageSpmB, String pageSpmC, String pageSpmD){
        StringBuffer buffer = new StringBuffer();
        buffer.append(spmPrefix).append(".");
        buffer.append(TextUtils.isEmpty(pageSpmB) ? 0 : pageSpmB).append(".");
        buffer.append(TextUtils.isEmpty(pageSpmC) ? 0 : pageSpmC).append(".");
        buffer.append(pageSpmD);
        return buffer.toString();
    }
}
