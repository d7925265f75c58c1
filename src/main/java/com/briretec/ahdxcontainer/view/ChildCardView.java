/*
 * Card view whose engine identifier is the frame layout's container ID and whose child layout
 * parameters are the ones given at construction.
 */
package com.briretec.ahdxcontainer.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.briretec.ahdxcontainer.card.AHDXBaseCardView;

class ChildCardView extends AHDXBaseCardView {

    final AHDXCFrameLayout frameLayout;
    final FrameLayout.LayoutParams childLps;

    ChildCardView(AHDXCFrameLayout frameLayout, Context context, FrameLayout.LayoutParams params) {
        super(context);
        this.frameLayout = frameLayout;
        childLps = params;
    }

    @Override
    public String getEngineIdentifier() {
        return frameLayout.getContainerID();
    }

    /**
     * Returns the same params object on every call, so a change made to it is seen by every later
     * caller.
     */
    @Override
    public FrameLayout.LayoutParams getChildLayoutParams() {
        return childLps;
    }

}
