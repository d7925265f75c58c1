/*
 * Wraps the UT analytics tracker for click hits, exposure tags and page lifecycle calls. Every
 * click overload funnels into the StringBuffer form of ctrlClicked. That method resolves an
 * spm-url for the control from the Flutter table first and then the native JKStaConfig table,
 * records it with JKSpmUtil as the next page's spm, and hands the hit to commitEvent as event
 * 2101. Exposure is either sent directly through TBS as event 2201 or bound to a View through
 * setExposureTag, and the refresh methods forward to the tracker's refresh calls. Page calls,
 * gated by GlobalConfig.enableAnalytics, forward Activity and Fragment appearance to the tracker
 * and store the page's SPM B in JKStaConfig.
 */
package com.taobao.selvodor.utHelper;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.analytics.core.model.LogField;
import com.alibaba.analytics.utils.StringUtils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.spm.FlutterSpmManager;
import com.taobao.selvodor.statistics.IJKStaPage;
import com.taobao.selvodor.statistics.IJKStaPoint;
import com.taobao.selvodor.statistics.JKSpmUtil;
import com.taobao.selvodor.statistics.JKStaConfig;
import com.taobao.selvodor.statistics.JKStaViewPoint;
import com.taobao.diandian.util.TaoLog;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTHelper {

    private static final String TAG = "UTHelper";
    /**
     * When this static field holds an IpChange, every method in the class passes its
     * name-and-descriptor string and its arguments (primitives boxed, e.g. eventID as Integer) to
     * ipc$dispatch and returns at once, so none of its own logic runs; when the field is null the
     * instanceof test fails and the normal body runs.
     */
    public static transient IpChange $ipChange;

    // ///////////////// 点击事件使用
    public static void ctrlClicked(String pageName, String viewName, List<String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlClicked.(Ljava/lang/String;Ljava/lang/String;Ljava/util/List;)V", new Object[]{pageName, viewName, args});
            return;
        }

        // A List with no elements becomes null here, so the StringBuffer overload treats it
        // exactly like no args; a null List becomes an empty, non-null buffer instead.
        StringBuffer lSB = convertToKVSString(args);
        ctrlClicked(pageName, viewName, lSB);
    }

    public static void ctrlClicked(String pageName, String viewName, String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlClicked.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{pageName, viewName, args});
            return;
        }

        // Empty-string elements are dropped and the rest are joined by commas, e.g. ("a=1", "",
        // "b=2") gives "a=1,b=2"; calling with no varargs at all yields null.
        StringBuffer lSB = convertToKVSString(args);
        ctrlClicked(pageName, viewName, lSB);
    }

    public static void ctrlClicked(String pageName, String viewName, StringBuffer args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlClicked.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/StringBuffer;)V", new Object[]{pageName, viewName, args});
            return;
        }

        // The caller's pageName is kept apart from the fallback because the native spm lookup
        // below uses the per-page variant only when the caller named the page explicitly.
        String lPageName = pageName;
        if (TextUtils.isEmpty(pageName)) {
            lPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }

        // Without both a page and a control name no hit is sent and args is left untouched.
        if (!TextUtils.isEmpty(lPageName) && !TextUtils.isEmpty(viewName)) {
            // Auto-detection runs only when the caller has not already put an spm-url pair into
            // args; a manual spm-url is sent as is and is not recorded as the next page's spm.
            if (args == null || args.indexOf("spm-url=") < 0) { //没有手工埋spm才会走自动匹配

                //优先读flutter
                String spmUrl = FlutterSpmManager.getInstance().getSpmUrl(lPageName,viewName);

                // Falls back to the native click-point table only when the Flutter table gave no
                // spm for this page and view.
                if (TextUtils.isEmpty(spmUrl)) {
                    //再读native
                    IJKStaPoint staPoint = JKStaConfig.getInstance().getViewClickPointByUtName(viewName);
                    if (staPoint != null) {
                        // Tests the raw pageName, not lPageName, so when the page came from
                        // getCurrentPageName the generic getSpmName() is used instead of the
                        // per-page one.
                        if (!TextUtils.isEmpty(pageName)) {
                            spmUrl = ((JKStaViewPoint) staPoint).getSpmName(pageName);
                        } else {
                            spmUrl = staPoint.getSpmName();
                        }
                    }
                }

                if (!TextUtils.isEmpty(spmUrl)) { //对自动探测出来的spm，才存储
                    // The detected spm is stored as the next page's spm before the click hit is
                    // committed.
                    JKSpmUtil.updateNextPageSpm(spmUrl);

                    // The caller's StringBuffer is appended to in place, so a buffer passed in
                    // ends up holding the added pair, e.g. "k=v" becomes "k=v,spm-url=<spm>"; with
                    // null args a new buffer holding only the pair is created.
                    if (args == null) {
                        args = new StringBuffer();
                    } else {
                        args.append(",");
                    }
                    args.append("spm-url=").append(spmUrl);
                }

            }

            // Every click path in this class sends event 2101, with viewName as arg1.
            commitEvent(lPageName, 2101, viewName, null, null, args);
        }
    }

    /**
     * 自动探测埋点
     *
     * @param viewName
     * @param spm
     */
    public static void ctrlClickedWithAutoPoint(String viewName, String spm) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlClickedWithAutoPoint.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{viewName, spm});
            return;
        }

        // Unlike ctrlClicked, the page always comes from the tracker's current page, and no
        // Flutter or native lookup is made; the spm comes only from the caller.
        String lPageName = UTPageHitHelper.getInstance().getCurrentPageName();

        if (!TextUtils.isEmpty(viewName) && !TextUtils.isEmpty(lPageName)) {
            StringBuffer lSB = null;

            // With an empty spm the click is still sent, but without args and without updating the
            // next page's spm.
            if (!TextUtils.isEmpty(spm)) {
                JKSpmUtil.updateNextPageSpm(spm);

                lSB = new StringBuffer();
                lSB.append("spm-url=").append(spm);
            }

            commitEvent(lPageName, 2101, viewName, null, null, lSB);
        }
    }

    /**
     * Builds one hit map keyed by the LogField names and sends it through the default tracker;
     * arg1 to arg3 are turned into strings by StringUtils.convertObjectToString, and ARGS is set
     * only when args is non-null, so an empty buffer still sends an empty ARGS value.
     */
    public static void commitEvent(String pageName, int eventID, Object arg1, Object arg2, Object arg3, StringBuffer args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("commitEvent.(Ljava/lang/String;ILjava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/StringBuffer;)V", new Object[]{pageName, new Integer(eventID), arg1, arg2, arg3, args});
            return;
        }

        HashMap<String, String> lHitMap = new HashMap();
        lHitMap.put(LogField.PAGE.toString(), pageName);
        // The event id is stored as its decimal text, e.g. 2101 becomes "2101".
        lHitMap.put(LogField.EVENTID.toString(), "" + eventID);
        lHitMap.put(LogField.ARG1.toString(), StringUtils.convertObjectToString(arg1));
        lHitMap.put(LogField.ARG2.toString(), StringUtils.convertObjectToString(arg2));
        lHitMap.put(LogField.ARG3.toString(), StringUtils.convertObjectToString(arg3));

        if (args != null) {
            lHitMap.put(LogField.ARGS.toString(), args.toString());
        }

        // Every hit sent through commitEvent carries _bmbu=yes besides the standard fields.
        lHitMap.put("_bmbu", "yes");
        UTAnalytics.getInstance().getDefaultTracker().send(lHitMap);
    }

    // ///////////////// 点击事件使用
    public static void ctrlClicked(String viewName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlClicked.(Ljava/lang/String;)V", new Object[]{viewName});
            return;
        }

        // Resolves to the varargs overload with no extra args, which converts to a null buffer;
        // the page then falls back to the tracker's current page and spm detection runs.
        UTHelper.ctrlClicked(null, viewName);
    }

    // ///////////////// 曝光事件使用
    @Deprecated
    public static void ctrlExposure(String pageName, String viewName, String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlExposure.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V", new Object[]{pageName, viewName, args});
            return;
        }

        String lPageName = pageName;
        if (TextUtils.isEmpty(pageName)) {
            lPageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }

        // Exposure goes straight to TBS.Ext.commitEvent as event 2201 with the raw args array;
        // unlike clicks, no spm lookup is made and an empty viewName is not rejected.
        if (!TextUtils.isEmpty(lPageName)) {
            TBS.Ext.commitEvent(lPageName, 2201, viewName, null, null, args);
        }
    }

    // ///////////////// 曝光事件使用
    @Deprecated
    public static void ctrlExposure(String viewName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ctrlExposure.(Ljava/lang/String;)V", new Object[]{viewName});
            return;
        }

        // Calls the varargs overload with an empty args array, so the tracker's current page is
        // used.
        UTHelper.ctrlExposure(null, viewName);
    }

    /**
     * 绑定曝光数据
     *
     * @param view
     * @param block
     * @param viewId
     * @param spm
     */
    public static void bindExposureTag(View view, String block, String viewId, String spm) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindExposureTag.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{view, block, viewId, spm});
            return;
        }

        Map<String, String> args = null;
        // Logged at error level on every call, before the inputs are checked.
        TaoLog.Loge(TAG, "bindExposureTag:block=" + block + " | viewId=" + viewId);

        if (!TextUtils.isEmpty(block) && !TextUtils.isEmpty(viewId)) {
            // The args map is created only when an spm is given; otherwise the tag is bound with a
            // null map.
            if (!TextUtils.isEmpty(spm)) {
                args = new HashMap<>();
                args.put("spm", spm);
            }
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(view, block, viewId, args);
        } else {
            TaoLog.Loge(TAG, "bindExposureTag fail:block or viewId is empty");
        }
    }

    /**
     * 依赖 SPM 匹配曝光位 ut 名字
     *
     * @param view
     * @param pageName page 名字
     * @param ctrName 曝光位名字
     */
    public static void bindExposureTag(View view, String pageName, String ctrName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindExposureTag.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{view, pageName, ctrName});
            return;
        }

        // The control is resolved through the click-point table and the result is cast to
        // JKStaViewPoint; the per-page spm and block are used only when pageName is non-empty.
        JKStaViewPoint staPoint = (JKStaViewPoint) JKStaConfig.getInstance().getViewClickPointByUtName(ctrName);

        String spm;
        String block;

        if (!TextUtils.isEmpty(pageName)) {
            //查找
            spm = staPoint.getSpmName(pageName);
            block = staPoint.getBlock(pageName);
        } else {
            spm = staPoint.getSpmName();
            block = staPoint.getBlock(null);
        }
        // The spm doubles as the viewId, so a point with no spm is never bound: the four-argument
        // overload rejects the empty viewId and only logs the failure.
        bindExposureTag(view, block, spm, spm);
    }

    /**
     * 依赖 SPM 匹配曝光位 ut 名字
     *
     * @param view
     * @param ctrName 曝光位名字
     */
    public static void bindExposureTag(View view, String ctrName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bindExposureTag.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{view, ctrName});
            return;
        }

        // Same as the page-aware overload with no page: the generic spm and the block for a null
        // page.
        JKStaViewPoint clickPoint = (JKStaViewPoint) JKStaConfig.getInstance().getViewClickPointByUtName(ctrName);

        String spm;
        spm = clickPoint.getSpmName();
        String block = clickPoint.getBlock(null);
        bindExposureTag(view, block, spm, spm);
    }

    /**
     * 刷新曝光数据 刷新全部
     */
    public static void refreshExposureData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshExposureData.()V", new Object[0]);
            return;
        }

        // Forwards to the tracker's refresh for all bound exposure data; the two methods below
        // narrow it to one block, or to one block and viewId.
        UTAnalytics.getInstance().getDefaultTracker().refreshExposureData();
    }

    /**
     * 刷新曝光数据 根据block刷新
     *
     * @param blockName
     */
    public static void refreshExposureDataByBlock(String blockName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshExposureDataByBlock.(Ljava/lang/String;)V", new Object[]{blockName});
            return;
        }

        UTAnalytics.getInstance().getDefaultTracker().refreshExposureData(blockName);
    }

    /**
     * 刷新曝光数据 根据block和viewId 刷新
     *
     * @param blockName
     * @param viewId
     */
    public static void refreshExposureDataByViewId(String blockName, String viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("refreshExposureDataByViewId.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{blockName, viewId});
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().refreshExposureDataByViewId(blockName, viewId);
    }

    // ///////////////// 页面使用
    public static void pageAppear(IJKStaPage pageObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pageAppear.(Lcom/taobao/selvodor/statistics/IJKStaPage;)V", new Object[]{pageObject});
            return;
        }

        // Nothing is tracked when analytics is disabled in GlobalConfig or pageObject is null.
        if (GlobalConfig.enableAnalytics) {
            if (pageObject != null) {
                String lPageName = pageObject.getPageName();
                String lTbApm = pageObject.getPageSpmB();//SPM B

                // The page's SPM B is stored in JKStaConfig even when the page name is empty and
                // no appearance is reported.
                if (!TextUtils.isEmpty(lTbApm)) {
                    JKStaConfig.getInstance().setLastPageSpmB(lTbApm);
                }

                if (!TextUtils.isEmpty(lPageName)) {
                    // An Activity is reported as itself and gets its getPageUTParams as page
                    // properties; an IJKStaPage that is neither Activity nor Fragment is not
                    // reported.
                    if (Activity.class.isInstance(pageObject)) {
                        UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObject, lPageName);

                        Map<String, String> lMap = pageObject.getPageUTParams();

                        if (lMap != null) {
                            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, lMap);
                        }
                    } else if (Fragment.class.isInstance(pageObject)) {
                        Fragment lTempFragment = (Fragment) pageObject;
                        Activity lActivity = lTempFragment.getActivity();

                        // A Fragment is reported through its host Activity: the tracker is told
                        // the Activity disappeared and then appeared again under the fragment's
                        // page name, and the fragment's UT params are not applied. A fragment with
                        // no Activity is not reported.
                        if (lActivity != null) {
                            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(lActivity);
                            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(lActivity, lPageName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the IJKStaPage overload, a Fragment is passed to the tracker as itself rather than
     * through its Activity, pageProperties are applied in both branches, no SPM B is stored and
     * pageName is not checked for emptiness.
     */
    public static void pageAppear(Object pageObject, String pageName, Map<String, String> pageProperties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pageAppear.(Ljava/lang/Object;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{pageObject, pageName, pageProperties});
            return;
        }

        if (GlobalConfig.enableAnalytics) {
            if (pageObject != null) {
                if (Activity.class.isInstance(pageObject)) {
                    UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObject, pageName);

                    if (pageProperties != null) {
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, pageProperties);
                    }
                } else if (Fragment.class.isInstance(pageObject)) {
                    UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObject);
                    UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(pageObject, pageName);

                    if (pageProperties != null) {
                        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObject, pageProperties);
                    }
                }

            }
        }
    }

    public static void pageDisAppear(IJKStaPage pageObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("pageDisAppear.(Lcom/taobao/selvodor/statistics/IJKStaPage;)V", new Object[]{pageObject});
            return;
        }

        if (GlobalConfig.enableAnalytics) {
            // Only Activity pages are ended here; a Fragment passed in is ignored.
            if (pageObject != null && Activity.class.isInstance(pageObject)) {
                UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObject);
            }
        }
    }

    private static StringBuffer convertToKVSString(String... args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StringBuffer) ipChange.ipc$dispatch("convertToKVSString.([Ljava/lang/String;)Ljava/lang/StringBuffer;", new Object[]{args});
        }

        // An empty array returns null, while a null array skips the loop and returns an empty,
        // non-null buffer.
        if ((args != null) && (args.length == 0)) {
            return null;
        }

        boolean lFlag = false;
        StringBuffer lSB = new StringBuffer();

        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                if (!StringUtils.isEmpty(args[i])) {
                    // lFlag turns true after the first non-empty element is written, so commas go
                    // only between kept elements, never first or last.
                    if (lFlag) {
                        lSB.append(",");
                    }
                    lSB.append(args[i]);
                    lFlag = true;
                }
            }

        }

        return lSB;
    }

    private static StringBuffer convertToKVSString(List<String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StringBuffer) ipChange.ipc$dispatch("convertToKVSString.(Ljava/util/List;)Ljava/lang/StringBuffer;", new Object[]{args});
        }
        // Mirrors the array version: an empty List gives null, a null List gives an empty buffer,
        // and empty elements are skipped.
        if (args != null && args.size() == 0) {
            return null;
        }

        boolean lFlag = false;
        StringBuffer lSB = new StringBuffer();

        if (args != null && args.size() > 0) {
            for (int i = 0; i < args.size(); i++) {
                if (!StringUtils.isEmpty(args.get(i))) {
                    if (lFlag) {
                        lSB.append(",");
                    }
                    lSB.append(args.get(i));
                    lFlag = true;
                }
            }

        }

        return lSB;
    }
}
