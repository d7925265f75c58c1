/*
 * Routes tracking calls from the UserTrackChannel listener to UserTracker and UTAnalytics.
 * commitUserTrack picks a handler by type string: next-page props, click, exposure, custom event
 * or page enter. Unknown types are dropped. The handlers share one pattern: build spm-cnt from
 * spma to spmd where needed, fill a default logkey, add spm-url and spm-pre context, strip the
 * "spm" key with removeSpm, then send. A map that is passed in is changed in place rather than
 * copied; a null map is replaced by a new one only in click, exposure and page enter.
 */
package com.briretec.flutter.bridge.plugins;

import android.text.TextUtils;

import com.taobao.mobile.dipei.util.StringUtils;
import com.uc.base.usertrack.SpmUtil;
import com.uc.base.usertrack.UserTrackGlobal;
import com.uc.base.usertrack.UserTracker;
import com.uc.base.usertrack.stat.StatGlobalInfo;
import com.uc.base.usertrack.stat.StatInfoBuilder;
import com.uc.base.usertrack.viewtracker.pageview.PageViewInfo;
import com.uc.c.a.usertrack.UserTrackChannel;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * @Name   UserTrackBridge
 * @Desc   提供使用埋点的 API 接口
 */
public class UserTrackBridge implements UserTrackChannel.UserTrackListener {

    @Override
    public void commitUserTrack(String type, int actionId, String pageName, String pageId, String logFunction, String arg1, String arg2, Map<String, String> trackdesc) {
        // Types are compared exactly and case-sensitively; any other type sends nothing.
        if ("updateNextProp".equals(type)) {
            updateNextProps(trackdesc);//把需要的props 存起来
        } else if("click".equals(type)){
            trackClick(pageName, pageId, trackdesc);
        } else if ("expose".equals(type)){
            // A zero or negative actionId becomes 2201 here, so trackExpose's own check matters
            // only for negative ids from other callers.
            trackExpose(pageName, actionId > 0 ? actionId : 2201, logFunction, arg1, arg2, trackdesc);
        } else if("custom".equals(type)){
            trackCustom(pageName, actionId, logFunction, arg1, arg2, trackdesc);
        } else if("enter".equals(type)){
            // 这里不需要走回溯的过程
            trackdesc.put("skipbk","1");
            trackPageEnter(pageName, trackdesc);
        }
    }

    @Override
    public void customAdvance(String eventPage, int eventId, String type, String eventName, String argStr, Map<String, String> trackdesc) {
        // Forwards the arguments unchanged, so a negative eventId also gets trackCustom's 19999
        // default.
        trackCustom(eventPage, eventId, type, eventName, argStr, trackdesc);
    }

    @Override
    public void onPageAppear(String pageName, Map<String, String> trackdesc) {
        PageViewInfo pvi = new PageViewInfo();
        pvi.tag = pageName;
        if (trackdesc != null){
            // spm-cnt 形如 pageName.pageId
            String spmCntValue = trackdesc.get("spm-cnt");
            if(!StringUtils.isEmpty(spmCntValue)) {
                // Example: "a.b" gives pageName "a" and pageId "b"; "a.b.c" ignores the third
                // part; a value with no dot leaves both unset and only tag is filled.
                String[] pageInfos = spmCntValue.split("\\.");
                if (pageInfos != null && pageInfos.length >= 2) {
                    pvi.pageName = pageInfos[0];
                    pvi.pageId = pageInfos[1];
                }
            }
        }
        // Only the "spm" key is dropped; spm-cnt stays in the map sent with the page appearance.
        removeSpm(trackdesc);
        // 去掉全局参数中的 spm-url
        Map<String, String> globalDesc = StatGlobalInfo.getInstance().getGlobalParams();
        // Taken out of the map returned by getGlobalParams before pageAppear is sent.
        if (globalDesc != null && globalDesc.containsKey("spm-url")) {
            globalDesc.remove("spm-url");
        }
        UserTracker.getInstance().pageAppear(pvi, trackdesc, false);
    }

    @Override
    public void onPageDisappear() {
        UserTracker.getInstance().pageDisappear(true);
    }

    @Override
    public void updatePageUtParam(Object activity, String param) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageUtparam(activity, param);
    }

    @Override
    public void updateNextPageUtParam(String param) {
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(param);
    }

    /**
     * 设置下一个页面的参数
     * @param param 参数
     */
    private void updateNextProps(Map<String, String> param) {
        // Runs before the props are stored, so a stray "spm" key never carries over to the next
        // page.
        removeSpm(param);
        UserTracker.getInstance().updateNextPageProps(param);
    }

    /**
     * 默认的处理点击
     *
     * @param pageName
     * @param pageId   为空时不上报
     */
    private void trackClick(String pageName, String pageId, Map<String, String> param) {
        if (StringUtils.isEmpty(pageId)) {
            return;
        }
        if (param != null && param.size() > 0) {
            // spm-cnt is rebuilt from spma to spmd only for a non-empty map and overwrites any
            // spm-cnt the caller gave; an empty or null map is replaced by a new one, leaving the
            // caller's map untouched.
            param.put("spm-cnt", SpmUtil.buildSpm(param.get("spma"), param.get("spmb"), param.get("spmc"), param.get("spmd")));
        } else {
            param = new HashMap<String, String>();
        }
        // 未指定 logkey 时使用 pageId
        if (!param.containsKey("logkey")) {
            param.put("logkey", pageId);
        }
        // logkey is always present by now, so the map is never empty and the spm-url and spm-pre
        // context is always added.
        attachSpmContext(param);
        StatInfoBuilder builder = new StatInfoBuilder();
        // The referrer and event fields go out as empty strings; only the page name and id carry
        // values.
        builder.setRefPageName("");
        builder.setRefPageId("");
        builder.setEventId("");
        builder.setEventParam("");
        builder.setPageName(pageName);
        builder.setPageId(pageId);
        removeSpm(param);
        UserTracker.getInstance().clickEvent(builder, param);

    }

    private void trackExpose(String eventPage, int eventId, String type, String eventName, String argStr, Map<String, String> trackdesc) {
        // Zero is passed through unchanged; only negative ids get the 2201 default.
        if (eventId < 0) {
            eventId = 2201;
        }
        if (trackdesc != null) {
            // Unlike trackClick, spm-cnt is rebuilt for any non-null map, even an empty one, which
            // also makes the map non-empty for attachSpmContext.
            trackdesc.put("spm-cnt", SpmUtil.buildSpm(trackdesc.get("spma"), trackdesc.get("spmb"), trackdesc.get("spmc"), trackdesc.get("spmd")));
        } else {
            trackdesc = new HashMap<String, String>();
        }
        // Falls back to spmd only when it is non-empty; unlike click there is no pageId fallback,
        // so a null input map stays empty and gets no context.
        if (!trackdesc.containsKey("logkey") && !TextUtils.isEmpty(trackdesc.get("spmd"))) {
            trackdesc.put("logkey", trackdesc.get("spmd"));
        }
        attachSpmContext(trackdesc);
        removeSpm(trackdesc);
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(eventPage, eventId, type, eventName, argStr, trackdesc);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * 补充 spm-url 和 spm-pre 上下文参数
     */
    private void attachSpmContext(Map<String, String> trackDesc) {
        // Null or empty maps get nothing. Otherwise both keys overwrite caller values: spm-url
        // comes from the StatGlobalInfo params, or is null when the key is absent there. spm-pre
        // is the last cached spm URL and is set even when those params are null.
        if (trackDesc != null && trackDesc.size() > 0) {
            String lastSpmUrl = UTPageHitHelper.getInstance().getLastCacheKeySpmUrl();
            Map<String, String> spmParam = StatGlobalInfo.getInstance().getParams();
            if (spmParam != null) {
                trackDesc.put("spm-url", spmParam.get("spm-url"));
            }
            trackDesc.put("spm-pre", lastSpmUrl);
        }
    }

    private void trackCustom(String eventPage, int eventId, String type, String eventName,
                             String argStr, Map<String, String> trackdesc) {
        // Only negative ids are replaced; zero is sent as is.
        if (eventId < 0) {
            eventId = 19999;//默认值
        }
        // No spm-cnt or logkey defaults are applied here; a null trackdesc reaches customEvent as
        // null because both helpers skip null maps.
        attachSpmContext(trackdesc);
        removeSpm(trackdesc);
        UserTracker.getInstance().customEvent(eventPage, eventId, type, eventName, argStr, trackdesc);
    }

    private void trackPageEnter(String pageName, Map<String, String> trackdesc) {
        PageViewInfo pvi = new PageViewInfo();
        pvi.tag = pageName;
        if (trackdesc != null){
            // spm-cnt 形如 pageName.pageId
            String spmCntValue = trackdesc.get("spm-cnt");
            if(!StringUtils.isEmpty(spmCntValue)) {
                String[] pageInfos = spmCntValue.split("\\.");
                if (pageInfos != null && pageInfos.length >= 2) {
                    pvi.pageName = pageInfos[0];
                    pvi.pageId = pageInfos[1];
                }
            }
        }else{
            trackdesc = new HashMap<String,String>();
        }
        // logkey prefers the pageId parsed from spm-cnt, then the page name: spm-cnt "a.b" with
        // pageName "home" gives "b"; no spm-cnt gives "home"; a caller's own logkey is kept.
        if(!trackdesc.containsKey("logkey")) {
            if(!TextUtils.isEmpty(pvi.pageId)){
                trackdesc.put("logkey", pvi.pageId);
            }else if(!TextUtils.isEmpty(pvi.tag)){
                trackdesc.put("logkey",pvi.tag);
            }
        }
        removeSpm(trackdesc);
        UserTracker.getInstance().pageEnter(pvi, trackdesc, true);
        // Runs after pageEnter, pushing the current global params from StatGlobalInfo into the
        // tracker.
        UserTrackGlobal.getInstance().getTracker().updateGlobalParams(StatGlobalInfo.getInstance().getGlobalParams());
    }

    /**
     * 去除spm字段
     */
    void removeSpm(Map<String, String> trackdesc) {
        // Only the "spm" key is removed; spm-cnt, spm-url and spm-pre are kept.
        if (trackdesc != null) {
            //为了避免spm参数在参数列表中，统一在这里删除
            trackdesc.remove("spm");
        }
    }
}
