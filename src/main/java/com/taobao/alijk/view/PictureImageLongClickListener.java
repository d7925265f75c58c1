/*
 * Passes the image's url and view to its re-upload listener when one is set; otherwise the click
 * is ignored.
 */
package com.taobao.alijk.view;

import android.view.View;

/**
 * 重新上传
 *
 */
class PictureImageLongClickListener implements View.OnClickListener {

    final JKPictureImageView owner;

    PictureImageLongClickListener(JKPictureImageView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.reUploadListener != null) {
            owner.reUploadListener.onReUpload(owner.imageUrl, owner);
        }
    }

}
