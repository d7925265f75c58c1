/*
 * Routes a live-consult entry to the page that fits its status, plus two small helpers for query
 * strings and Bundle conversion. navigateToLive reads the shared live configuration once. For each
 * known status it either opens a router path with a parameter map or shows a toast. The LIVING
 * branch asks LiveUrlUtils for a recommended stream, and the PLAYBACK branch picks a playback URL
 * itself from the item's JSON.
 */
package com.briretec.client.livebase.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.bean.LiveInfoItem;
import com.briretec.client.livebase.bean.LiveUrl;
import com.briretec.client.livebase.bean.playback.AHLivePlaybackInfo;
import com.briretec.client.livebase.bean.playback.AHLivePlaybackUrl;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.router.core.AHRouter;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;

public class LiveJumpUtils {
    public static void navigateToLive(String status, String roomId, String doctorId, String liveId, String mediaId,
        String hospitalId, String source, String bussType, LiveInfoItem item) {
        // A null liveId returns before any routing, so no page or toast is shown.
        if(liveId == null) {
            return;
        }
        LiveConfigInfo liveConfigInfo = LiveConfigHelper.getInstance().getLiveConfig();
        // status must be non-null, since switching on a null String throws NullPointerException;
        // unknown values reach the default and do nothing.
        switch(status) {
            case "ENDED" :
                Map<String, String> param = new HashMap<>();
                param.put("liveId", liveId);
                AHRouter.open(GlobalConfig.getApplication(), "/flutter/live/finish", param);
                break;
            case "PUBLISHED" :
                HashMap<String, String> urlPramsPrepare = new HashMap<>();
                urlPramsPrepare.put("liveId", liveId);
                AHRouter.open(GlobalConfig.getApplication(), "/live_consult_route/preview", urlPramsPrepare);
                break;
            case "LIVING" :
                HashMap<String, String> urlParams = new HashMap<>();
                urlParams.put("roomId", roomId);
                urlParams.put("liveId", liveId);
                urlParams.put("bizType", "advisory_live");
                urlParams.put("doctorId", doctorId);
                urlParams.put("hospitalId", hospitalId);
                urlParams.put("source", source);
                // Without an item, the watching page receives only identity and source parameters
                // and no preselected stream.
                if(item != null) {
                    JSON.toJSONString(liveId);
                    urlParams.put("livePreloadPack", JSON.toJSONString(item));
                    // bussType decides whether the lights_live enhancement definition replaces the
                    // NETWORK_GOOD one inside findRecommendUrl; if null comes back, definition,
                    // url and format stay unset.
                    LiveUrl liveUrl = LiveUrlUtils.findRecommendUrl(bussType, item.liveUrl);
                    if (liveUrl != null) {
                        urlParams.put("definition", liveUrl.definition);
                        urlParams.put("url", liveUrl.path);
                        urlParams.put("format", liveUrl.format);
                    }
                }
                AHRouter.open(GlobalConfig.getApplication(), "/live_consult_route/watching", urlParams);
                break;
            case "PLAYBACK" :
                HashMap<String, String> urlParamsForPlayback = new HashMap<>();
                urlParamsForPlayback.put("bizType", "advisory_live");
                urlParamsForPlayback.put("roomId", roomId);
                urlParamsForPlayback.put("liveId", liveId);
                urlParamsForPlayback.put("mediaId", mediaId);
                urlParamsForPlayback.put("doctorId", doctorId);
                urlParamsForPlayback.put("hospitalId", hospitalId);
                urlParamsForPlayback.put("source", source);
                AHLivePlaybackInfo playbackInfo;
                // A null item, a null config or malformed JSON throws here; the exception is
                // logged and the playback page still opens with the base parameters.
                try {
                    playbackInfo = JSON.parseObject(item.playbackUrl, AHLivePlaybackInfo.class);
                    String definition = liveConfigInfo.playbackUrlQualityConfig.get("NETWORK_GOOD");
                    String format = liveConfigInfo.playbackUrlFormat;
                    if (playbackInfo != null && playbackInfo.videoUrls != null && playbackInfo.videoUrls.size() > 0) {
                        // Each entry whose definition equals the configured NETWORK_GOOD quality
                        // and whose url ends with the configured format overwrites the previous
                        // pick, so the last match in list order wins.
                        for(AHLivePlaybackUrl livePlaybackUrl : playbackInfo.videoUrls) {
                            if(!TextUtils.isEmpty(definition) && definition.equals(livePlaybackUrl.definition) &&
                                    !TextUtils.isEmpty(format) && !TextUtils.isEmpty(livePlaybackUrl.url) &&
                                    livePlaybackUrl.url.endsWith(format)) {
                                urlParamsForPlayback.put("definition", livePlaybackUrl.definition);
                                urlParamsForPlayback.put("url", livePlaybackUrl.url);
                            }
                        }
                    }
                }catch (Exception e) {
                    LogFacade.error("LiveJumpUtils", e.getMessage());
                }
                AHRouter.open(GlobalConfig.getApplication(), "/live_consult_route/playback", urlParamsForPlayback);
                break;
            case "CANCELED" :
                MessageUtils.showToast("直播已取消");
                break;
            case "EXPIRED" :
                MessageUtils.showToast("直播已结束");
                break;
            default :
                break;
        }
    }

    /**
     * Values are concatenated unencoded in the map's iteration order, and a null value becomes the
     * text null.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        String tempUrl = url + "?";
        for (String key : params.keySet()) {
            tempUrl += (key + "=" + params.get(key) + "&");
        }
        // Dropping the last character removes the trailing & or, for an empty map, the lone ?:
        // buildUrl("a", {x=1}) builds "a?x=1&" and returns "a?x=1", while buildUrl("a", {})
        // returns "a".
        return tempUrl.substring(0, tempUrl.length() - 1);
    }

    /**
     * Returns null for a null bundle; null values are kept as null entries and every other value
     * is stored through toString.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        if(bundle == null) {
            return null;
        }
        Map<String, String> urlParams = new HashMap<>();
        for(String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if(value == null) {
                urlParams.put(key, null);
            }else {
                urlParams.put(key, value.toString());
            }
        }
        return urlParams;
    }
}
