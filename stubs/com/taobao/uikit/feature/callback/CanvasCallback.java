// Stand-in for the UI kit's CanvasCallback: a feature's hooks around the host's drawing steps.
package com.taobao.uikit.feature.callback;

import android.graphics.Canvas;

public interface CanvasCallback {
    void beforeDraw(Canvas canvas);

    void afterDraw(Canvas canvas);

    void beforeDispatchDraw(Canvas canvas);

    void afterDispatchDraw(Canvas canvas);

    void beforeOnDraw(Canvas canvas);

    void afterOnDraw(Canvas canvas);
}
