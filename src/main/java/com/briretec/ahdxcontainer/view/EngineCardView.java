/*
 * Card view that reports the frame layout's container ID as its engine identifier, read on each
 * call rather than stored.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class EngineCardView extends AHDXBaseCardView {

    final AHDXCFrameLayout frameLayout;

    EngineCardView(AHDXCFrameLayout frameLayout, Context context) {
        super(context);
        this.frameLayout = frameLayout;
    }

    @Override
    public String getEngineIdentifier() {
        return frameLayout.getContainerID();
    }

}
