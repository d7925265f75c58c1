/*
 * A click handler that passes the image's URL and view to the image's delete listener; with no
 * listener set, the click is ignored.
 */
package com.taobao.alijk.view.message;

import android.view.View;

class PictureImageFirstClickListener implements View.OnClickListener {
    final ConsultMessagePictureImageView imageView;

    PictureImageFirstClickListener(ConsultMessagePictureImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (this.imageView.deleteListener != null) {
            this.imageView.deleteListener.onDelete(this.imageView.imageUrl, this.imageView);
        }
    }
}
