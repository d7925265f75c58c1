/*
 * Handles a click on the album preview. It clears the media listener held by MediaProcessor when
 * one is set, then sends action 1011, with no parameters, to the preview's listener when one
 * exists.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;

import com.briretec.video.app.MediaProcessor;

class AlbumPreViewClickListener implements View.OnClickListener {

    final ALHAlbumSimplePreView preView;

    AlbumPreViewClickListener(ALHAlbumSimplePreView preView) {
        this.preView = preView;
    }

    @Override
    public void onClick(View v) {
        if (MediaProcessor.getMediaListener() != null) {
            MediaProcessor.getMediaListener();
            MediaProcessor.setMediaListener(null);
        }

        if (preView.listener != null) {
            preView.listener.handleAction(1011, null, null);
        }
    }
}
