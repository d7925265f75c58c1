/*
 * Mutable record for one clip to combine. Callers set path and, if wanted, keyItem.
 * MediaCombinerWrapper fills in mediaDesc and duration from the file's metadata. It then sets
 * transTempPath to either the original path or a temporary transcoded file, and that path is the
 * one actually handed to the native combiner.
 */
package com.renvino.media.combine;

import com.renvino.media.codec.configure.LLVOMediaDesc;

public class LVCombineItem {
    private boolean keyItem;//视频片段作为关键item
    private String path;//视频文件路径
    private String transTempPath;//视频文件转码后的临时路径
    private LLVOMediaDesc mediaDesc;//视频片段配置信息
    /**
     * Milliseconds, as read from the file's metadata; it also becomes the segment and volume time
     * range in the transcode protocol JSON.
     */
    private long duration;//视频片段的总时长

    public void setKeyItem(boolean keyItem) {
        this.keyItem = keyItem;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTransTempPath(String transTempPath) {
        this.transTempPath = transTempPath;
    }

    public boolean isKeyItem() {
        return keyItem;
    }

    public String getPath() {
        return path;
    }

    public String getTransTempPath() {
        return transTempPath;
    }

    public LLVOMediaDesc getMediaDesc() {
        return mediaDesc;
    }

    public void setMediaDesc(LLVOMediaDesc mediaDesc) {
        this.mediaDesc = mediaDesc;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        // The duration field is not part of this text.
        return "LVCombineItem{" +
                "keyItem=" + keyItem +
                ", path='" + path + '\'' +
                ", transTempPath='" + transTempPath + '\'' +
                ", mediaDesc=" + mediaDesc +
                '}';
    }
}
