/*
 * Click handler that hands the image's url and the view itself to its delete listener; with no
 * listener set the click does nothing.
 */
package com.taobao.alijk.view;

import android.view.View;

/**
 * 图片删除
 *
 */
class PictureImageClickListener implements View.OnClickListener {

    final JKPictureImageView owner;

    PictureImageClickListener(JKPictureImageView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.deleteListener != null) {
            owner.deleteListener.onDelete(owner.imageUrl, owner);
        }
    }
}
