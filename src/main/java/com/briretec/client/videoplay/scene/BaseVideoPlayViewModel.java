/*
 * Holds the video info a scene plays and, through the subclass's getPlayUrl2, derives the play URL
 * and its suffix.
 */
package com.briretec.client.videoplay.scene;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

/**
 * 基本播放Scene的 ViewModel。
 * @param <VIDEO_INFO>
 */
public abstract class BaseVideoPlayViewModel<VIDEO_INFO> extends ViewModel {

    protected final String simpleName = getClass().getSimpleName();

    public VIDEO_INFO videoInfo;

    abstract String getPlayUrl2();

    @Nullable
    public String getUrlSuffix() {
        // Takes the text after the last '.': "v.mp4" gives "mp4" and "v.mp4?x=1" gives "mp4?x=1".
        // A URL with no '.' comes back whole, because lastIndexOf returns -1.
        String url = getPlayUrl2();

        if (url == null) {
            return null;
        }

        try {
            return url.substring(url.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
