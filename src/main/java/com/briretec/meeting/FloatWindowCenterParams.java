/*
 * Layout parameters of the given width and height that center a floating-window child within its
 * RelativeLayout parent; the service reference is only stored.
 */
package com.briretec.meeting;

import android.widget.RelativeLayout;

/**
 * 中部悬浮窗
 */
class FloatWindowCenterParams extends RelativeLayout.LayoutParams {

    final MeetingFloatWindowService service;

    FloatWindowCenterParams(MeetingFloatWindowService service, int w, int h) {
        super(w, h);
        this.service = service;
        this.addRule(RelativeLayout.CENTER_IN_PARENT);
    }
}
