/*
 * Chooses a stream URL for live viewing and a file URL for recorded playback, both driven by the
 * shared live configuration. findRecommendUrl walks the configured formats in order and returns
 * the first entry that matches the preferred definition. Before it allows UDP it runs the
 * player-library check, which itself depends on the current LiveRoleUtils role.
 */
package com.briretec.client.livebase.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.livebase.bean.ILiveUrl;
import com.briretec.client.livebase.bean.LiveConfigInfo;
import com.briretec.client.livebase.business.out.AHLivePlaybackOutdata;
import com.briretec.player.config.PlayerConfig2;
import com.taobao.diandian.util.LogFacade;
import com.youku.arch.solid.Status;

import java.util.List;

public class LiveUrlUtils {

    private static final String LOG_TAG = "com.briretec.client.livebase.util.i";

    public static <T extends ILiveUrl> T findRecommendUrl(@Nullable String bussType, List<T> urlList) {
        T nullUrl = null;
        // A null or empty list returns null before the configuration is read.
        if(urlList == null || urlList.size() == 0) {
            return nullUrl;
        }
        LiveConfigInfo liveConfigInfo = LiveConfigHelper.getInstance().getLiveConfig();
        String definition = liveConfigInfo.getPlayUrlQualityConfig().get("NETWORK_GOOD");
        if("lights_live".equals(bussType) &&
                !TextUtils.isEmpty(liveConfigInfo.liveEnhancement)) {
            // lights_live 业务优先使用 liveEnhancement 配置的清晰度
            definition = liveConfigInfo.liveEnhancement;
        }

        List<String> formats = liveConfigInfo.getLiveRecommendFormats();
        // Format order is the priority: for formats [UDP, FLV] with UDP allowed, a UDP entry of
        // the wanted definition beats an FLV one wherever it sits in urlList.
        for(String format : formats) {
            // 如果播放器库未加载的话，跳过UDP
            if("UDP".equals(format) && !isPlayerLibReady()) {
                continue;
            }

            for(T linkUrl : urlList) {
                // The fallback is the first entry with an empty path seen during scanning; if
                // every format is skipped, no entry is scanned and the fallback stays null.
                if(nullUrl == null && TextUtils.isEmpty(linkUrl.getPath())) {
                    nullUrl = linkUrl;
                }
                if(TextUtils.equals(definition, linkUrl.getDefinition()) && TextUtils.equals(format, linkUrl.getFormat())) {
                    LogFacade.warn(LOG_TAG, "findRecommendUrl = " + linkUrl.getPath() + ", definition = " + linkUrl.getDefinition());
                    return linkUrl;
                }
            }
        }
        if(nullUrl != null) {
            LogFacade.warn(LOG_TAG, "findRecommendUrl fail, def url = " + nullUrl.getPath() + ", definition = " + nullUrl.getDefinition());
        }else {
            LogFacade.warn(LOG_TAG, "findRecommendUrl fail, no def url = ");
        }
        return nullUrl;
    }

    private static boolean isPlayerLibReady() {
        // The host role only needs both load flags; other roles must also get DOWNLOADED back for
        // the "rts" request before the flags are checked.
        if(LiveRoleUtils.getRole() == 2) {
            boolean loadPlayer = PlayerConfig2.playerControl.getBoolean("PLAYER_CONFIG_LOAD_LIB", "loadPlayer");
            boolean rtsSdk = PlayerConfig2.playerControl.getBoolean("PLAYER_CONFIG_LOAD_LIB", "RtsSDK");
            return loadPlayer && rtsSdk;
        }else {
            boolean isDownload = false;
            com.youku.arch.solid.b.b_2 params = new com.youku.arch.solid.b.b_2();
            params.a = "rts";
            Status syncStatus = com.youku.arch.solid.n.a(params);
            isDownload = (syncStatus == Status.DOWNLOADED);
            if(isDownload) {
                boolean loadPlayer = PlayerConfig2.playerControl.getBoolean("PLAYER_CONFIG_LOAD_LIB", "loadPlayer");
                boolean rtsSdk = PlayerConfig2.playerControl.getBoolean("PLAYER_CONFIG_LOAD_LIB", "RtsSDK");
                return loadPlayer && rtsSdk;
            }
            return false;
        }
    }

    public static AHLivePlaybackOutdata findPlaybackUrl(List<AHLivePlaybackOutdata> urlList) {
        if(urlList == null || urlList.size() == 0){
            return null;
        }
        LiveConfigInfo config = LiveConfigHelper.getInstance().getLiveConfig();
        String defaultDefinition = config.getPlaybackUrlQualityConfig().get("NETWORK_GOOD");
        String defaultPlaybackFormat = config.getPlaybackUrlFormat();
        // Unlike the playback branch in LiveJumpUtils, this returns the first entry whose
        // definition equals the NETWORK_GOOD playback quality and whose fileUrl ends with the
        // configured format.
        for(AHLivePlaybackOutdata outdata : urlList) {
            if(!TextUtils.isEmpty(defaultDefinition) && defaultDefinition.equals(outdata.definition) &&
                    !TextUtils.isEmpty(defaultPlaybackFormat) && !TextUtils.isEmpty(outdata.fileUrl) &&
                    outdata.fileUrl.endsWith(defaultPlaybackFormat)) {
                LogFacade.warn(LOG_TAG, "find target play url|" + JSONObject.toJSONString(outdata));
                return outdata;
            }
        }
        // null when no entry matches or either configured value is empty.
        return null;
    }
}
