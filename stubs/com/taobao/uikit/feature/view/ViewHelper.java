// Stand-in for the UI kit's ViewHelper: protected View steps a feature host opens to its features.
package com.taobao.uikit.feature.view;

public interface ViewHelper {
    void setMeasuredDimension(long measuredWidth, long measuredHeight);
}
