/*
 * Callbacks for playback lifecycle and user-action events, each given the media URL and a varargs
 * payload. The interface leaves the number and types of payload values open, so implementations
 * must check the array length and cast each element. DefaultVideoEventListener supplies empty
 * versions of all of them.
 */
package com.briretec.player.ui;

public interface VideoEventListener {

    //播放器状态改变
    void onPlayerStateChange(String url, Object... objects);

    //开始播放
    void onStartPrepared(String url, Object... objects);

    //准备播放完毕
    void onPrepared(String url, Object... objects);

    //点击继续播放
    void onClickResume(String url, Object... objects);

    //自动播放完毕
    void onAutoComplete(String url, Object... objects);

    void onComplete(String url, Object... objects);

    //点击开始播放
    void onClickStartIcon(String url, Object... objects);

    //开始播放出错
    void onClickStartError(String url, Object... objects);

    void onPlayInfo(String url, Object... objects);

    //播放出错
    void onPlayError(String url, Object... objects);

    //点击停止播放
    void onClickStop(String url, Object... objects);

    //播放加载
    void onBufferingUpdate(String url, Object... objects);

    //seek操作完成
    void onSeekComplete(String url, Object... objects);

}
