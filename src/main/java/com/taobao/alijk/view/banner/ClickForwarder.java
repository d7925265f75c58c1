/*
 * Click listener that passes each click on to the ClickMaskRatioImageView's own click listener and
 * does nothing when none is set.
 */
package com.taobao.alijk.view.banner;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
    final ClickMaskRatioImageView imageView;

    ClickForwarder(ClickMaskRatioImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if (imageView.clickListener != null) {
            imageView.clickListener.onClick(view);
        }
    }
}
