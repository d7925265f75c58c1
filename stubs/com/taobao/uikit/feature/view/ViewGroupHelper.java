// Stand-in for the UI kit's ViewGroupHelper: protected ViewGroup steps a feature host opens to its
// features (the last argument only tells the overloads apart).
package com.taobao.uikit.feature.view;

import android.graphics.Canvas;
import android.view.View;

public interface ViewGroupHelper {
    void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec, int limit);

    boolean drawChild(Canvas canvas, View child, long drawingTime, int limit);
}
