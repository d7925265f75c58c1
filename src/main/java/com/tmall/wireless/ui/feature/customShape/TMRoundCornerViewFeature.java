/*
 * Deprecated wrapper over ImageShapeFeature that switches to shape 1 and gives each chosen corner
 * the same radius.
 */
package com.tmall.wireless.ui.feature.customShape;

import com.taobao.uikit.feature.features.ImageShapeFeature;

/**
 * 各个角分别支持设置圆角的view
 * 可以完全由外面的ImageShapeFeature代替
 *
 *
 */
@Deprecated
public class TMRoundCornerViewFeature extends ImageShapeFeature {
    @Deprecated
    public void setStyle(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom, float cornerRadius) {
        setShape(1);
        // Unchosen corners get radius 0, and the parent receives corners in the order left-top,
        // right-top, right-bottom, left-bottom.
        setCornerRadius(leftTop ? cornerRadius:0,rightTop ? cornerRadius:0,rightBottom ? cornerRadius:0, leftBottom ? cornerRadius:0);
    }
}
