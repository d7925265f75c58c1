/*
 * Deprecated wrapper over ImageShapeFeature that turns one border call into stroke color, stroke
 * width and stroke enable settings on the parent, then selects shape 0.
 */
package com.tmall.wireless.ui.feature.customShape;

import com.taobao.uikit.feature.features.ImageShapeFeature;

/**
 * 加border的圆形view：
 * 可以完全在外面通过ImageShapeFeature代替
 *
 */
@Deprecated
public class TMBorderCircleViewFeature extends ImageShapeFeature {

    /**
     * 设置边框
     *
     * @param strokeWidth 宽度
     * @param padding  无效设置
     * @param strokeColor 颜色
     */
    @Deprecated
    public void setBorder(int strokeWidth, int padding, int strokeColor) {
        // The padding argument is dropped here, so only width and color take effect.
        setBorder(strokeWidth, strokeColor);
    }

    @Deprecated
    public void setBorder(int strokeWidth, int strokeColor) {
        super.setStrokeColor(strokeColor);
        super.setStrokeWidth(strokeWidth);
        super.setStrokeEnable(true);
        super.setShape(0);
    }
}
