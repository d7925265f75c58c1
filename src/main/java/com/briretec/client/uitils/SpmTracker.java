/*
 * Sends click and exposure tracking events for a BaseActivity page, each with an "spm-url" entry
 * built from the page and two optional position codes. A null parameter map is replaced with a new
 * one, and a non-null map is changed in place.
 */
package com.briretec.client.uitils;

import com.briretec.client.service.spi.TrackHelper;
import com.taobao.selvodor.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * SPM埋点便捷类，提供页面点击/曝光的统一上报方法。
 */
@Deprecated
public class SpmTracker {


    public static void reportClick(BaseActivity baseActivity, String arg, String arg1,
                                   String arg2, Map<String, String> map) {

        if (null == map) {
            map = new HashMap<String, String>();
        }
        // The spm-url is added to the caller's map, so a reused map carries it into later reports.
        putSpmUrl(baseActivity, arg1, arg2, map);
        TrackHelper.trackEvent(baseActivity.getPageName(), arg, map);

    }

    public static void reportExpose(BaseActivity baseActivity, String arg, String arg1,
                                    String arg2, Map<String, String> map) {
        if (null == map) {
            map = new HashMap<String, String>();
        }
        putSpmUrl(baseActivity, arg1, arg2, map);
        // Exposures go through trackPageView and clicks through trackEvent; both build the map the
        // same way.
        TrackHelper.trackPageView(baseActivity.getPageName(), arg, map);

    }

    /**
     * 设置spm-url attr
     */
    public static void putSpmUrl(BaseActivity baseActivity, String arg1, String arg2, Map<String, String> map) {
        // Joins four dot-separated parts and writes a null arg1 or arg2 as "0"; for example, a
        // null arg1 and arg2 "d2" give defaultPageName + "." + spmB + ".0.d2".
        map.put("spm-url", TrackHelper.defaultPageName + "." + baseActivity.getPageSpmB() + "." +
                ((null != arg1) ? arg1 : "0") + "." + ((null != arg2) ? arg2 : "0"));
    }
}
