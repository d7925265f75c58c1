/*
 * No-op implementation of every VideoEventListener callback, so a caller can subclass it and
 * override only the events it needs. Each method ignores its URL and extra arguments.
 */
package com.briretec.player.ui;

public class DefaultVideoEventListener implements VideoEventListener {
    /**
     * Empty like every other method here, so overriding methods need not call super.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onBufferingUpdate(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onComplete(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onPlayInfo(String url, Object... objects) {

    }

    @Override
    public void onPlayerStateChange(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {

    }

    @Override
    public void onSeekComplete(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }
}
