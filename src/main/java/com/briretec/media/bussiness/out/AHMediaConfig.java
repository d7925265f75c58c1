/*
 * Holds media settings whose getters never return null, because each getter replaces a null or
 * zero field with a fixed default. An empty or partly filled instance, such as the one
 * MediaConfigManager.getFromCache falls back to, therefore still yields usable values.
 * MediaConfigManager also stores instances in a cache and reads them back from it, which this
 * Serializable type allows.
 */
package com.briretec.media.bussiness.out;

import java.io.Serializable;

/**
 * 音视频通用config。
 */
public class AHMediaConfig implements Serializable {
    // mtop.briretec.common.media.client.common.config
    // 看转码的宽高
    private Integer transcodeLimitWH;
    // 看转码的码率
    private Integer transcodeLimitBitrate;

    public Integer getTranscodeLimitWH() {
        // Zero counts as unset, so a stored 0 can never be read back through this getter:
        // setTranscodeLimitWH(0) and setTranscodeLimitWH(null) both make it return 720, while 1080
        // is returned as is.
        if (transcodeLimitWH == null || transcodeLimitWH == 0) {
            return 720;
        }
        return transcodeLimitWH;
    }

    public Integer getTranscodeLimitBitrate() {
        if (transcodeLimitBitrate == null || transcodeLimitBitrate == 0) {
            return 3_000_000;
        }
        return transcodeLimitBitrate;
    }

    public Integer getPlayerLoadingDelay() {
        if (playerLoadingDelay == null || playerLoadingDelay == 0) {
            return 500;
        }
        return playerLoadingDelay;
    }

    public void setPlayerLoadingDelay(Integer playerLoadingDelay) {
        this.playerLoadingDelay = playerLoadingDelay;
    }

    private Integer playerLoadingDelay;

    public Float getCommunityVideoPrefetchNum() {
        // The comparison unboxes the Float, so 0.0f and -0.0f both fall back to 4.
        if (communityVideoPrefetchNum == null || communityVideoPrefetchNum == 0) {
            return 4f;
        }
        return communityVideoPrefetchNum;
    }

    public Integer getPlayerFirstFrameTime() {
        if (playerFirstFrameTime == null || playerFirstFrameTime == 0) {
            return 5 * 1000;
        }
        return playerFirstFrameTime;
    }

    public void setCommunityVideoPrefetchNum(Float communityVideoPrefetchNum) {
        this.communityVideoPrefetchNum = communityVideoPrefetchNum;
    }

    private Float communityVideoPrefetchNum;
    private Integer playerFirstFrameTime;

    public Float getHomepageFeedvideoPrefetchNum() {
        if (homepageFeedvideoPrefetchNum == null || homepageFeedvideoPrefetchNum == 0) {
            return 3f;
        }
        return homepageFeedvideoPrefetchNum;
    }

    public void setHomepageFeedvideoPrefetchNum(Float homepageFeedvideoPrefetchNum) {
        this.homepageFeedvideoPrefetchNum = homepageFeedvideoPrefetchNum;
    }

    private Float homepageFeedvideoPrefetchNum;

    public void setTranscodeLimitWH(Integer transcodeLimitWH) {
        this.transcodeLimitWH = transcodeLimitWH;
    }

    public void setTranscodeLimitBitrate(Integer transcodeLimitBitrate) {
        this.transcodeLimitBitrate = transcodeLimitBitrate;
    }
}
