// Stand-in for the UI kit's TouchEventCallback: a feature's hooks around the host's touch handling.
package com.taobao.uikit.feature.callback;

import android.view.MotionEvent;

public interface TouchEventCallback {
    void beforeOnTouchEvent(MotionEvent event);

    void afterOnTouchEvent(MotionEvent event);

    void beforeDispatchTouchEvent(MotionEvent event);

    void afterDispatchTouchEvent(MotionEvent event);
}
