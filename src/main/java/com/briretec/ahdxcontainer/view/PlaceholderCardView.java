/*
 * Placeholder card view tied to the same engine as the frame layout, because it returns the
 * layout's container ID as its engine identifier.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class PlaceholderCardView extends AHDXBaseCardView {

    final AHDXCFrameLayout frameLayout;

    PlaceholderCardView(AHDXCFrameLayout frameLayout, Context context) {
        super(context);
        this.frameLayout = frameLayout;
    }

    @Override
    public String getEngineIdentifier() {
        return frameLayout.getContainerID();
    }

}
