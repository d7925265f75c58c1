/*
 * Reports a click on the preview's close button as action 1011, with no params, to the preview's
 * listener if one is set.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {

    private final ALHAlbumSimplePreView previewView;

    PreviewClickListener(ALHAlbumSimplePreView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        if (previewView.listener != null) {
            previewView.listener.handleAction(1011, null, null);
        }
    }
}
