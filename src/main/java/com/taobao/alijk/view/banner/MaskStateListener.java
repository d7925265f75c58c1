/*
 * Mask callback that copies each mask change onto the ClickMaskRatioImageView as its pressed
 * effect.
 */
package com.taobao.alijk.view.banner;

import android.view.View;

class MaskStateListener implements MaskController.MaskStateCallback {
    final ClickMaskRatioImageView imageView;

    MaskStateListener(ClickMaskRatioImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onMaskChanged(View view, boolean flag) {
        imageView.setPressedEffect(flag);
    }
}
