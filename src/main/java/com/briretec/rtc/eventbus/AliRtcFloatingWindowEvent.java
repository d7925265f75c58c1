/*
 * Describes a floating-window request or notification: type holds one of the four constants, and
 * activity optionally carries the Activity involved.
 */
package com.briretec.rtc.eventbus;

import android.app.Activity;

public class AliRtcFloatingWindowEvent {

    public static final int SHOW_FLOATING_WINDOW_REQUEST = 1;
    public static final int HIDE_FLOATING_WINDOW_REQUEST = 2;
    public static final int FLOATING_WINDOW_SHOWN = 3;
    public static final int FLOATING_WINDOW_HIDDEN = 4;

    public Activity activity;
    public int type = 0;

    /**
     * Leaves activity null, so receivers must cope with events that carry no Activity.
     */
    public AliRtcFloatingWindowEvent(int type) {
        this.type = type;
    }

    public AliRtcFloatingWindowEvent(int type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }
}
