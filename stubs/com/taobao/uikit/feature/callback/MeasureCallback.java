// Stand-in for the UI kit's MeasureCallback: a feature's hooks around the host's onMeasure.
package com.taobao.uikit.feature.callback;

public interface MeasureCallback {
    void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
