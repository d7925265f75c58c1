/*
 * Holds public fields with no logic: three file paths, two protocol strings and a duration value.
 */
package com.renvino.media.bean;

public class PicAnimationBean {
    /**
     * video内容
     */
    public String videoPath;
    public String mp3Path;
    public String maskPath;
    /**
     * 动效资源与关键帧存储在本地的协议
     */
    public String animProtocol;
    public String imageProtocol;
    /**
     * 时长
     */
    public long duration;
}
