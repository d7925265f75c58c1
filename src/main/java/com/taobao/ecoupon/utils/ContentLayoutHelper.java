package com.taobao.ecoupon.utils;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The frame that holds an activity's content view, where views floating over every page are added.
 */
public class ContentLayoutHelper {
    public static FrameLayout getContentLayout(Activity activity) {
        return (FrameLayout) activity.findViewById(android.R.id.content);
    }
}
