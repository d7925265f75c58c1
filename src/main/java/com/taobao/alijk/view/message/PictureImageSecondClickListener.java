/*
 * A click handler that passes the image's URL and view to the reupload listener, such as
 * PictureImageListener; with no listener set, the click is ignored.
 */
package com.taobao.alijk.view.message;

import android.view.View;

class PictureImageSecondClickListener implements View.OnClickListener {
    final ConsultMessagePictureImageView imageView;

    PictureImageSecondClickListener(ConsultMessagePictureImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (this.imageView.reuploadListener != null) {
            this.imageView.reuploadListener.onReupload(this.imageView.imageUrl, this.imageView);
        }
    }
}
