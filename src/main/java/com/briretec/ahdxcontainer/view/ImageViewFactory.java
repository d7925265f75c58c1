/*
 * Creates the child image views for a view switcher, each one filling the width of its parent.
 */
package com.briretec.ahdxcontainer.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory {

    final AHDXCFrameLayout frameLayout;

    ImageViewFactory(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public View makeView() {
        ImageView iView = new ImageView(frameLayout.getContext());
        // With adjustViewBounds set and a WRAP_CONTENT height, the view's height follows the
        // image's aspect ratio instead of stretching it.
        iView.setAdjustViewBounds(true);
        iView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return iView;
    }
}
