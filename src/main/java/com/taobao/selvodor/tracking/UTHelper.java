/*
 * Static helpers that turn page and click data into calls on the default analytics tracker. Custom
 * events go from trackEventArgs or trackEventList through a comma join into trackSpmEvent. That
 * method settles a spm-cnt value from the args, the spm tracker or the spm config, then hands off
 * to sendEvent, which builds the field map. trackSpmClick skips that lookup and uses the value it
 * is given. Page enter and leave calls reach the tracker only while GlobalConfig.enableLogging is
 * set.
 */
package com.taobao.selvodor.tracking;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.w;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.lifecycle.PageTrackable;
import com.taobao.selvodor.lifecycle.SpmConfigManager;
import com.taobao.selvodor.lifecycle.SpmInfo;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.lifecycle.ViewSpmConfig;
import com.taobao.selvodor.spm.SpmTracker;
import com.taobao.diandian.util.TaoLog2;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTHelper {
    /**
     * This is the length of both "spm-url=" and "spm-cnt=", so it serves as the key length for
     * either, and the in-place rename keeps the buffer length unchanged.
     */
    private static final int SPM_URL_KEY_LENGTH = 8;

    /**
     * The values are joined with commas into the args buffer. An empty list or array yields null
     * args, so the event then carries only a derived spm-cnt, if one is found.
     */
    public static void trackEventList(String pageName, String spmB, List<String> argList) {
        trackSpmEvent(pageName, spmB, joinArgList(argList));
    }

    public static void trackEventArgs(String pageName, String spmB, String... args) {
        trackSpmEvent(pageName, spmB, joinArgs(args));
    }

    /**
     * Returns null for an empty array but an empty buffer for a null one. Elements for which w.e
     * is true are dropped, and commas go only between kept values, so {"a=1","b=2"} gives
     * "a=1,b=2".
     */
    private static StringBuffer joinArgs(String... args) {
        if (args != null && args.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (args != null && args.length > 0) {
            boolean join = false;
            for (int i = 0; i < args.length; i++) {
                if (!w.e(args[i])) {
                    if (join) {
                        sb.append(",");
                    }
                    sb.append(args[i]);
                    join = true;
                }
            }
        }
        return sb;
    }

    /**
     * Follows the same null, empty and comma rules as joinArgs, but for a List.
     */
    private static StringBuffer joinArgList(List<String> argList) {
        if (argList != null && argList.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if (argList != null && argList.size() > 0) {
            boolean join = false;
            for (int i = 0; i < argList.size(); i++) {
                if (!w.e(argList.get(i))) {
                    if (join) {
                        sb.append(",");
                    }
                    sb.append(argList.get(i));
                    join = true;
                }
            }
        }
        return sb;
    }

    /**
     * A blank pageName falls back to the tracker's current page name. Nothing is sent if that name
     * or spmB is blank.
     */
    public static void trackSpmEvent(String pageName, String spmB, StringBuffer args) {
        String currentPageName;
        if (TextUtils.isEmpty(pageName)) {
            currentPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        } else {
            currentPageName = pageName;
        }
        if (!TextUtils.isEmpty(currentPageName) && !TextUtils.isEmpty(spmB)) {
            String spmCNT = null;
            if (!TextUtils.isEmpty(args)) {
                // Treat a spm-url entry as spm-cnt when no spm-cnt is given
                if (args.indexOf("spm-cnt=") < 0 && args.indexOf("spm-url=") >= 0) {
                    // Only the first spm-url= key is renamed, so "a=1,spm-url=x.y,b=2" becomes
                    // "a=1,spm-cnt=x.y,b=2".
                    int index = args.indexOf("spm-url=");
                    args.replace(index, SPM_URL_KEY_LENGTH + index, "spm-cnt=");
                }
                int spmCntIndex = args.indexOf("spm-cnt=");
                if (spmCntIndex >= 0) {
                    // The value runs from just after the key to the next comma, or to the end. In
                    // the example the key starts at 4, and the value spans 12 up to the comma at
                    // 15, giving "x.y". A comma right after the key leaves spmCNT null.
                    int cntEndIndex = args.indexOf(",", spmCntIndex);
                    if (cntEndIndex == -1) {
                        spmCNT = args.substring(SPM_URL_KEY_LENGTH + spmCntIndex);
                    } else if (cntEndIndex > SPM_URL_KEY_LENGTH + spmCntIndex) {
                        spmCNT = args.substring(SPM_URL_KEY_LENGTH + spmCntIndex, cntEndIndex);
                    }
                }
            }
            // With no value in args, the spm tracker is asked first, then the view config found by
            // spmB. A given pageName picks that config's spm for the page name; otherwise its
            // default spm is used.
            if (TextUtils.isEmpty(spmCNT)) {
                spmCNT = SpmTracker.getInstance().buildSpm(currentPageName, spmB);
                if (TextUtils.isEmpty(spmCNT)) {
                    SpmInfo spmInfo = SpmConfigManager.getInstance().findViewConfigByUtName(spmB);
                    if (spmInfo != null) {
                        spmCNT = !TextUtils.isEmpty(pageName) ? ((ViewSpmConfig) spmInfo).getSpmFromUtName(pageName) : spmInfo.getSpm();
                    }
                }
                // A derived value is recorded as the next page's spm and appended as spm-cnt. The
                // buffer is created when args was null, and a comma is added otherwise.
                if (!TextUtils.isEmpty(spmCNT)) {
                    SpmUtils.updateNextPageSpm(spmCNT);
                    if (args == null) {
                        args = new StringBuffer();
                    } else {
                        args.append(",");
                    }
                    args.append("spm-cnt=");
                    args.append(spmCNT);
                }
            }
            // This also runs for values taken from args, so a derived value reaches
            // updateNextPageSpm twice.
            if (!TextUtils.isEmpty(spmCNT)) {
                SpmUtils.updateNextPageSpm(spmCNT);
            }
            // Sent as event 2101, with spmB as arg1 and the possibly extended args.
            sendEvent(currentPageName, 2101, spmB, null, null, args);
        }
    }

    /**
     * Unlike trackSpmEvent, the page is always the tracker's current one and spmCNT is used as
     * given, with no lookup. A blank spmCNT sends the event with no ARGS field.
     */
    public static void trackSpmClick(String spmName, String spmCNT) {
        String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        if (!TextUtils.isEmpty(spmName) && !TextUtils.isEmpty(pageName)) {
            StringBuffer args = null;
            if (!TextUtils.isEmpty(spmCNT)) {
                SpmUtils.updateNextPageSpm(spmCNT);
                args = new StringBuffer();
                args.append("spm-cnt=");
                args.append(spmCNT);
            }
            sendEvent(pageName, 2101, spmName, null, null, args);
        }
    }

    /**
     * arg1 to arg3 pass through w.a, and eventId is written in decimal. The ARGS entry is left out
     * entirely when args is null.
     */
    public static void sendEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, StringBuffer args) {
        Map<String, String> map = new HashMap<>();
        map.put(LogField.PAGE.toString(), pageName);
        map.put(LogField.EVENTID.toString(), "" + eventId);
        map.put(LogField.ARG1.toString(), w.a(arg1));
        map.put(LogField.ARG2.toString(), w.a(arg2));
        map.put(LogField.ARG3.toString(), w.a(arg3));
        if (args != null) {
            map.put(LogField.ARGS.toString(), args.toString());
        }
        map.put("_bmbu", "yes");
        UTAnalytics.getInstance().getDefaultTracker().send(map);
    }

    /**
     * The empty array makes joinArgs return null, so the event carries only the spm-cnt that
     * trackSpmEvent derives for the current page.
     */
    public static void trackEvent(String utName) {
        trackEventArgs(null, utName, new String[0]);
    }

    /**
     * The call is logged at error level every time. index is stored under spm-cnt before params
     * are copied, so a spm-cnt key in params replaces it.
     */
    public static void bindExposureTag(View view, String block, String id, String index, Map<String, String> params) {
        TaoLog2.error("UTHelper", "bindExposureTag:block=" + block + " | viewId=" + id);
        if (!TextUtils.isEmpty(block) && !TextUtils.isEmpty(id)) {
            Map<String, String> customParams = new HashMap<>();
            if (!TextUtils.isEmpty(index)) {
                customParams.put("spm-cnt", index);
            }
            if (params != null) {
                customParams.putAll(params);
            }
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, block, id, customParams);
            return;
        }
        TaoLog2.error("UTHelper", "bindExposureTag fail:block or viewId is empty");
    }

    /**
     * The tracker is reached only when logging is on and the page is an Activity or a Fragment. An
     * Activity appears under its own object, with its UT params. A Fragment makes its host
     * activity disappear and reappear under the fragment's page name, with no params, and nothing
     * happens when getActivity() is null.
     */
    public static void pageEnter(PageTrackable page) {
        if (GlobalConfig.enableLogging && page != null) {
            String pageName = page.getPageName();
            String spmB = page.getPageSpmB();
            if (TextUtils.isEmpty(spmB)) {
                SpmConfigManager.getInstance().setCurrentPage(spmB);
            }
            if (!TextUtils.isEmpty(pageName)) {
                if (Activity.class.isInstance(page)) {
                    UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
                    Map<String, String> params = page.getPageUTParams();
                    if (params != null) {
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, params);
                    }
                } else if (Fragment.class.isInstance(page)) {
                    FragmentActivity activity = ((Fragment) page).getActivity();
                    if (activity != null) {
                        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
                        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageName);
                    }
                }
            }
        }
    }

    /**
     * Unlike pageEnter, a Fragment is reported under the fragment object itself rather than its
     * host activity. Properties apply to both kinds, and pageName is not checked for emptiness.
     */
    public static void pageEnterObject(Object object, String pageName, Map<String, String> pageProperties) {
        if (GlobalConfig.enableLogging && object != null) {
            if (Activity.class.isInstance(object)) {
                UTAnalytics.getInstance().getDefaultTracker().pageAppear(object, pageName);
                if (pageProperties != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, pageProperties);
                }
            } else if (Fragment.class.isInstance(object)) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(object);
                UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(object, pageName);
                if (pageProperties != null) {
                    UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(object, pageProperties);
                }
            }
        }
    }

    /**
     * Only activities are marked as gone; fragments get no leave call here.
     */
    public static void pageLeave(PageTrackable page) {
        if (GlobalConfig.enableLogging && page != null && Activity.class.isInstance(page)) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
        }
    }
}
