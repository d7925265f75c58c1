/*
 * Inspects routes before navigation and, for live-watching paths, preloads a player for the
 * stream. A url query parameter is prewarmed directly. Otherwise a roomId triggers a pull-stream
 * lookup; if the stream has started, the recommended URL's definition, path and format are added
 * to the route and that path is prewarmed. The route itself is never consumed, because intercept
 * always returns false.
 */
package com.briretec.live.consult.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.PlayerPool;
import com.briretec.client.livebase.bean.AHUrlBean;
import com.briretec.client.livebase.business.out.AHLiveRequestUrlOutData;
import com.briretec.client.livebase.util.LiveUrlUtils;
import com.briretec.client.livebase.util.puller.LivePullStreamHelper;
import com.briretec.player.util.CostTracker;
import com.briretec.player.util.PlayerLog;
import com.briretec.router.core.AHUri;
import com.briretec.router.core.IntentConfig;
import com.briretec.router.core.RouteInterceptor;
import com.taobao.diandian.util.LogFacade;

public class LiveWatchingRouteInterceptor implements RouteInterceptor {
    private final String tag = getClass().getSimpleName();

    @Override
    public boolean intercept(@NonNull Context context, @NonNull AHUri ahUri, @Nullable IntentConfig intentConfig) {
        // Logs the path and all query parameters at warn level for every route, whether it matches
        // or not.
        LogFacade.warn("morgan", ahUri.getPath());
        LogFacade.warn("morgan", "queries = " + ahUri.getQueryMap().toString());
        // Matches by substring, so any path that contains this segment qualifies.
        if (ahUri.getPath() != null && ahUri.getPath().contains("/live_consult_route/watching")) {
            String url = ahUri.getQueryParameter("url");
            String bizType = ahUri.getQueryParameter("bizType");
            String roomId = ahUri.getQueryParameter("roomId");
            if (!TextUtils.isEmpty(url)) {
                // 已带播放地址，直接预加载
                prewarmUrl(url);
            } else if (!TextUtils.isEmpty(roomId)) {// 否则按 roomId 查询拉流地址
                LogFacade.warn(tag, "interceptor:try to getPullUrl.");
                AHLiveRequestUrlOutData data = LivePullStreamHelper.getInstance().getPullStream(bizType, roomId, null);
                // Only a stream whose status is STREAM_START is used. Null data or any other
                // status leaves the route unchanged.
                if (data != null && "STREAM_START".equals(data.streamStatus)) {
                    AHUrlBean ahUrlBean = LiveUrlUtils.findRecommendUrl(bizType, data.urlList);
                    if (ahUrlBean != null) {
                        // Writing url back into the route means the destination receives the same
                        // path that was prewarmed.
                        ahUri.addQueryParameter("definition", ahUrlBean.definition);
                        ahUri.addQueryParameter("url", ahUrlBean.path);
                        ahUri.addQueryParameter("format", ahUrlBean.format);
                        prewarmUrl(ahUrlBean.path);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts the cost timer and then asks the player pool for a player for this URL.
     */
    private void prewarmUrl(String url) {
        CostTracker.markStart();
        PlayerPool.getInstance().getPlayer(url);
        PlayerLog.logDebug(tag, "find pre url, lets pre prepare it!");
    }
}
