/*
 * Carries serializable player and live-room settings, with getters that fill in defaults when a
 * value is empty or missing. Each defaulting getter writes its default back into the field, so
 * later calls return that same object and it is serialized with the rest. The recommended-format
 * lists fall back to a one-item list built from the matching URL-format getter.
 */
package com.briretec.client.livebase.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.briretec.client.livebase.notice.AHLiveEventEnum;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveConfigInfo implements Serializable {

    public String playUrlFormat; //播放地址格式
    public Map<String, String> playUrlQualityConfig; //播放视频清晰度
    public String playbackUrlFormat; //录播地址格式
    public Map<String, String> playbackUrlQualityConfig; //录播视频清晰度 默认HD
    public String playerType; //播放器类型,默认ALIYUN
    public String playerConfigType;  //播放器配置类型
    public PlayerConfigData playerConstConfig; //播放器静态配置
    public Map<String, PlayerConfigData> playerDynamicConfig; //播放器动态配置
    public String liveDiagnoseDurationMax; //医生端问诊接口通话最长时长,单位：秒，默认600
    public List<String> liveRecommendFormats; //直播间清晰度列表
    public List<String> playbackRecommendFormats; //录播间清晰度列表


    public String liveEnhancement;
    /**
     * 医院lbs显隐配置
     */
    public boolean enableHideLivingComponent;
    public String liveSharePrefixTitle; //分享标题前缀,可选
    public boolean uploadTlog; //上报行为日志

    @NonNull
    public List<String> getLiveRecommendFormats() {
        // Only a null list falls back; an empty list is returned unchanged. The fallback is an
        // immutable one-item list, such as ["FLV"] when playUrlFormat is empty, and that call also
        // stores "FLV" in playUrlFormat.
        return liveRecommendFormats == null ? Collections.singletonList(getPlayUrlFormat()) : liveRecommendFormats;
    }

    @NonNull
    public List<String> getPlaybackRecommendFormats() {
        // Follows the same rule as the live list, giving ["m3u8"] when playbackUrlFormat is empty.
        return playbackRecommendFormats == null ? Collections.singletonList(getPlaybackUrlFormat()) : playbackRecommendFormats;
    }

    public String getPlayUrlFormat() {
        if (TextUtils.isEmpty(playUrlFormat)) {
            playUrlFormat = "FLV";
        }
        return playUrlFormat;
    }

    @NonNull
    public String getPlaybackUrlFormat() {
        if (TextUtils.isEmpty(playbackUrlFormat)) {
            playbackUrlFormat = "m3u8";
        }
        return playbackUrlFormat;
    }

    public Map<String, String> getPlayUrlQualityConfig() {
        //默认UD
        if (playUrlQualityConfig == null || playUrlQualityConfig.size() == 0) {
            // A missing or empty map is replaced by a new map giving "UD" for each of the four
            // network levels, keyed by enum name. A map with any entries is kept as it is, even if
            // some levels are absent.
            playUrlQualityConfig = new HashMap<>();
            playUrlQualityConfig.put(AHLiveEventEnum.NETWORK_EXCELLENT.name(), "UD");
            playUrlQualityConfig.put(AHLiveEventEnum.NETWORK_GOOD.name(), "UD");
            playUrlQualityConfig.put(AHLiveEventEnum.NETWORK_POOR.name(), "UD");
            playUrlQualityConfig.put(AHLiveEventEnum.NETWORK_BAD.name(), "UD");
        }
        return playUrlQualityConfig;
    }

    @NonNull
    public Map<String, String> getPlaybackUrlQualityConfig() {
        if (playbackUrlQualityConfig == null || playbackUrlQualityConfig.size() == 0) {
            // Follows the same rule as the live map, but with "HD" for every network level.
            playbackUrlQualityConfig = new HashMap<>();
            playbackUrlQualityConfig.put(AHLiveEventEnum.NETWORK_EXCELLENT.name(), "HD");
            playbackUrlQualityConfig.put(AHLiveEventEnum.NETWORK_GOOD.name(), "HD");
            playbackUrlQualityConfig.put(AHLiveEventEnum.NETWORK_POOR.name(), "HD");
            playbackUrlQualityConfig.put(AHLiveEventEnum.NETWORK_BAD.name(), "HD");
        }
        return playbackUrlQualityConfig;
    }

    public boolean isUploadTlog() {
        return uploadTlog;
    }

    public String getPlayerType() {
        if (TextUtils.isEmpty(playerType)) {
            playerType = "ALIYUN";
        }
        return playerType;
    }

    public String getPlayerConfigType() {
        return playerConfigType;
    }

    public PlayerConfigData getPlayerConstConfig() {
        if (playerConstConfig == null) {
            playerConstConfig = new PlayerConfigData();
        }
        playerConstConfig.maxDelayTime = playerConstConfig.maxDelayTime;
        // For each buffer value, zero counts as unset, so zero itself cannot be configured. A
        // freshly created config ends with 50000, 3000 and 200 for the max, high and start
        // buffers, while maxDelayTime stays 0.
        playerConstConfig.maxBufferDuration = playerConstConfig.maxBufferDuration == 0 ? 50000 : playerConstConfig.maxBufferDuration;
        playerConstConfig.highBufferDuration = playerConstConfig.highBufferDuration == 0 ? 3000 : playerConstConfig.highBufferDuration;
        playerConstConfig.startBufferDuration = playerConstConfig.startBufferDuration == 0 ? 200 : playerConstConfig.startBufferDuration;
        return playerConstConfig;
    }

    public Map<String, PlayerConfigData> getPlayerDynamicConfig() {
        // May return null, since no default is applied here.
        return playerDynamicConfig;
    }

    public String getLiveSharePrefixTitle() {
        if (TextUtils.isEmpty(liveSharePrefixTitle)) {
            liveSharePrefixTitle = "【示例直播】";
        }
        return liveSharePrefixTitle;
    }

    public String getLiveDiagnoseDurationMax() {
        if (TextUtils.isEmpty(liveDiagnoseDurationMax)) {
            liveDiagnoseDurationMax = "600";
        }
        return liveDiagnoseDurationMax;
    }

    /**
     * 医院lbs显隐配置
     */
    public boolean isEnableHideLivingComponent() {
        return enableHideLivingComponent;
    }
}
