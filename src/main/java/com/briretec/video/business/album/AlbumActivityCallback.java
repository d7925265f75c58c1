/*
 * Callback that, when invoked, asks the activity to restart both the pick and preview requests
 * with an empty album path and starts an asynchronous album load when AlbumCache is not enabled;
 * on release it finishes the activity after the base release.
 */
package com.briretec.video.business.album;

import com.briretec.video.business.album.cache.AlbumCache;
import com.briretec.video.framework.control.IALHBaseController;

class AlbumActivityCallback extends IALHBaseController.Callback {
    final AHAlbumActivity activity;

    AlbumActivityCallback(AHAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onInvoke(T... params) {
        this.activity.startRequest(AHAlbumActivity.requestPick, "");
        this.activity.startRequest(AHAlbumActivity.requestPreview, "");
        if (!AlbumCache.getInstance().getEnabled()) {
            this.activity.loadAlbumsAsync();
        }
    }

    @Override
    public <T> void onRelease(T... params) {
        super.onRelease(params);
        this.activity.finish();
    }
}
