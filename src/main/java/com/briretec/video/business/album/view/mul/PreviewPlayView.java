/*
 * Play view for the single preview that overrides the base class hook to give a height scale of 1.
 */
package com.briretec.video.business.album.view.mul;

import android.content.Context;

import com.briretec.video.framework.view.localmedia.ALHLocalMediaPlayView;

class PreviewPlayView extends ALHLocalMediaPlayView {
    private final ALHAlbumSimplePreView previewView;

    PreviewPlayView(ALHAlbumSimplePreView previewView, Context context) {
        super(context);
        this.previewView = previewView;
    }

    @Override
    protected float getHeightScale() {
        return 1f;
    }
}
