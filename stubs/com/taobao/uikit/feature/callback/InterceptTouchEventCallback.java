// Stand-in for the UI kit's InterceptTouchEventCallback: lets a feature make the host intercept a touch.
package com.taobao.uikit.feature.callback;

import android.view.MotionEvent;

public interface InterceptTouchEventCallback {
    boolean onInterceptTouchEvent(MotionEvent event);
}
