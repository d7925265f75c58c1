/*
 * Layout parameters of the given size that pin a floating-window child to the top-right corner of
 * its RelativeLayout parent, inset 3 dp from the top and right edges.
 */
package com.briretec.meeting;

import android.widget.RelativeLayout;

import com.briretec.client.uitils.DensityUtils;

/**
 * 右上角悬浮窗
 */
class FloatWindowTopRightParams extends RelativeLayout.LayoutParams {

    final MeetingFloatWindowService service;

    FloatWindowTopRightParams(MeetingFloatWindowService service, int w, int h) {
        super(w, h);
        this.service = service;
        this.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The dp value is converted with the service's base context; the inherited left and bottom
        // margins are passed back unchanged.
        this.setMargins(leftMargin, DensityUtils.dpToPx(service.getBaseContext(), 3.0F),
                DensityUtils.dpToPx(service.getBaseContext(), 3.0F), bottomMargin);
    }
}
