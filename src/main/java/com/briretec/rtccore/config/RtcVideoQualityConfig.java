/*
 * Video settings for the camera stream, the simulcast stream and screen sharing, held in
 * Serializable fields whose getters replace unset values with defaults and write them back.
 * Strings are unset when null or empty, the Boolean when null, and ints only at exactly 0, so
 * negative numbers pass through. Screen width and height are the two fields without a default and
 * read 0 when unset.
 */
package com.briretec.rtccore.config;

import android.text.TextUtils;

import java.io.Serializable;

public class RtcVideoQualityConfig implements Serializable {

    /**
     * 编解码模式
     * CODEC_TYPE_SOFTWARE_ENCODER_SOFTWARE_DECODER 软件编解码
     */
    private String codecMode;
    /**
     * 是否开启联播模式
     */
    private Boolean simulcastEnable;
    /**
     * 网络状况收缩画面选择
     * VIDEO_720_1280P_30 宽720，高1280，30帧
     */
    private String uploadNetWorkGood;
    private String uploadNetWorkBad;

    /**
     * 联播时分辨率为180*180的分辨率的视频数据宽度
     */
    private int simulcastUploadWidth;

    /**
     * 联播时分辨率为180*180的分辨率的视频数据高度
     */
    private int simulcastUploadHeight;

    /**
     * 联播时分辨率为180*180的分辨率的视频数据帧率
     */
    private int simulcastUploadFrameRate;
    /**
     * 联播时分辨率为180*180的分辨率码率
     */
    private int simulcastUploadBitRate;
    /**
     * 采集到的视频帧的数据宽度
     */
    private int streamUploadWidth;
    /**
     * 采集到的视频帧的数据高度
     */
    private int streamUploadHeight;

    /**
     * 目标码率（单位：Kbps），用于设置视频码率
     */
    private int streamUploadBitRate;

    /**
     * 采集到的视频帧率（单位：fps）
     */
    private int streamUploadFrameRate;

    /**
     * 采集到的屏幕视频帧的数据宽度
     */
    private int screenUploadWidth;
    /**
     * 采集到的屏幕视频帧的数据高度
     */
    private int screenUploadHeight;
    /**
     * 编码屏幕视频码率
     */
    private int screenUploadBitRate;
    /**
     * 采集到的屏幕视频帧率
     */
    private int screenUploadFrameRate;

    /**
     * Null or empty becomes the software encoder and decoder mode named in the field comment.
     */
    public String getCodecMode() {
        if (TextUtils.isEmpty(codecMode)) {
            codecMode = "CODEC_TYPE_SOFTWARE_ENCODER_SOFTWARE_DECODER";
        }
        return codecMode;
    }

    public void setCodecMode(String codecMode) {
        this.codecMode = codecMode;
    }

    /**
     * Null becomes true, so simulcast stays on unless a caller sets false explicitly.
     */
    public Boolean getSimulcastEnable() {
        if (simulcastEnable == null) {
            simulcastEnable = true;
        }
        return simulcastEnable;
    }

    public void setSimulcastEnable(Boolean simulcastEnable) {
        this.simulcastEnable = simulcastEnable;
    }

    /**
     * Null or empty becomes the 720 by 1280, 30 frame level. The bad-network getter uses the same
     * default, so without config both network states pick the same level.
     */
    public String getUploadNetWorkGood() {
        if (TextUtils.isEmpty(uploadNetWorkGood)) {
            uploadNetWorkGood = "VIDEO_720_1280P_30";
        }
        return uploadNetWorkGood;
    }

    public void setUploadNetWorkGood(String uploadNetWorkGood) {
        this.uploadNetWorkGood = uploadNetWorkGood;
    }

    /**
     * Null or empty becomes the same 720 by 1280, 30 frame level as the good-network getter.
     */
    public String getUploadNetWorkBad() {
        if (TextUtils.isEmpty(uploadNetWorkBad)) {
            uploadNetWorkBad = "VIDEO_720_1280P_30";
        }
        return uploadNetWorkBad;
    }

    public void setUploadNetWorkBad(String uploadNetWorkBad) {
        this.uploadNetWorkBad = uploadNetWorkBad;
    }

    /**
     * 0 becomes 180; with the height default this gives the 180 by 180 simulcast stream the field
     * comments describe.
     */
    public int getSimulcastUploadWidth() {
        if (simulcastUploadWidth == 0) {
            simulcastUploadWidth = 180;
        }
        return simulcastUploadWidth;
    }

    public void setSimulcastUploadWidth(int simulcastUploadWidth) {
        this.simulcastUploadWidth = simulcastUploadWidth;
    }

    /**
     * 0 becomes 180, matching the width default.
     */
    public int getSimulcastUploadHeight() {
        if (simulcastUploadHeight == 0) {
            simulcastUploadHeight = 180;
        }
        return simulcastUploadHeight;
    }

    public void setSimulcastUploadHeight(int simulcastUploadHeight) {
        this.simulcastUploadHeight = simulcastUploadHeight;
    }

    /**
     * Simulcast frame rate defaults to 10 and bit rate to 128; a setter call with 0 still reads
     * back as these defaults.
     */
    public int getSimulcastUploadFrameRate() {
        if (simulcastUploadFrameRate == 0) {
            simulcastUploadFrameRate = 10;
        }
        return simulcastUploadFrameRate;
    }

    public void setSimulcastUploadFrameRate(int simulcastUploadFrameRate) {
        this.simulcastUploadFrameRate = simulcastUploadFrameRate;
    }

    public int getSimulcastUploadBitRate() {
        if (simulcastUploadBitRate == 0) {
            simulcastUploadBitRate = 128;
        }
        return simulcastUploadBitRate;
    }

    public void setSimulcastUploadBitRate(int simulcastUploadBitRate) {
        this.simulcastUploadBitRate = simulcastUploadBitRate;
    }

    /**
     * 0 becomes 720, and the height getter turns 0 into 1280, matching the 720 by 1280 upload
     * level default.
     */
    public int getStreamUploadWidth() {
        if (streamUploadWidth == 0) {
            streamUploadWidth = 720;
        }
        return streamUploadWidth;
    }

    public void setStreamUploadWidth(int streamUploadWidth) {
        this.streamUploadWidth = streamUploadWidth;
    }

    public int getStreamUploadHeight() {
        if (streamUploadHeight == 0) {
            streamUploadHeight = 1280;
        }
        return streamUploadHeight;
    }

    public void setStreamUploadHeight(int streamUploadHeight) {
        this.streamUploadHeight = streamUploadHeight;
    }

    /**
     * 0 becomes 1200 Kbps, the unit given in the field comment; the screen bit rate shares this
     * default.
     */
    public int getStreamUploadBitRate() {
        if (streamUploadBitRate == 0) {
            streamUploadBitRate = 1200;
        }
        return streamUploadBitRate;
    }

    public void setStreamUploadBitRate(int streamUploadBitRate) {
        this.streamUploadBitRate = streamUploadBitRate;
    }

    /**
     * 0 becomes 25 fps, while the screen frame rate defaults lower, to 15.
     */
    public int getStreamUploadFrameRate() {
        if (streamUploadFrameRate == 0) {
            streamUploadFrameRate = 25;
        }
        return streamUploadFrameRate;
    }

    public void setStreamUploadFrameRate(int streamUploadFrameRate) {
        this.streamUploadFrameRate = streamUploadFrameRate;
    }

    /**
     * No default: unlike the other numeric getters, an unset width reads as 0, and the height
     * getter below does the same.
     */
    public int getScreenUploadWidth() {
        return screenUploadWidth;
    }

    public void setScreenUploadWidth(int screenUploadWidth) {
        this.screenUploadWidth = screenUploadWidth;
    }

    public int getScreenUploadHeight() {
        return screenUploadHeight;
    }

    public void setScreenUploadHeight(int screenUploadHeight) {
        this.screenUploadHeight = screenUploadHeight;
    }

    /**
     * 0 becomes 1200, the same as the camera stream bit rate.
     */
    public int getScreenUploadBitRate() {
        if (screenUploadBitRate == 0) {
            screenUploadBitRate = 1200;
        }
        return screenUploadBitRate;
    }

    public void setScreenUploadBitRate(int screenUploadBitRate) {
        this.screenUploadBitRate = screenUploadBitRate;
    }

    /**
     * 0 becomes 15.
     */
    public int getScreenUploadFrameRate() {
        if (screenUploadFrameRate == 0) {
            screenUploadFrameRate = 15;
        }
        return screenUploadFrameRate;
    }

    public void setScreenUploadFrameRate(int screenUploadFrameRate) {
        this.screenUploadFrameRate = screenUploadFrameRate;
    }


}
