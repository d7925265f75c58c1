/*
 * Builds FrameLayout parameters for an item placed inside a container, taking its position from
 * the "gravity" key of the item's raw extension JSON. Vertical placement spans the full width and
 * pins the item to the top or bottom. Horizontal placement wraps the content and pins it left,
 * right or centred. Only the margin on the pinned side is set, converted from dp to pixels, and a
 * null item gets the bare default parameters.
 */
package com.briretec.ahdxcontainer.util;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.briretec.ahdxcontainer.bean.AHDXCDataItem;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.util.ValueParser;

/**
 * <pre>
 * desc   : 布局Params工厂类
 * </pre>
 */
public class LayoutParamsFactory {

    // 获取纵向布局参数
    public static FrameLayout.LayoutParams createVerticalLayoutParams(AHDXCDataItem dataItem) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (dataItem == null) return layoutParams;

        // The keyword is looked up in verticalGravities, with Gravity.BOTTOM passed as the
        // fallback. Example: "leftTop" with androidMarginTop "12" gives gravity TOP and a top
        // margin of 12 dp in pixels, and androidMarginBottom is ignored.
        int gravity = ValueParser.getMapValue(dataItem.getExtensionBykey("gravity"),
                ContainerConstants.GravityMaps.verticalGravities, Integer.valueOf(Gravity.BOTTOM)).intValue();
        layoutParams.gravity = gravity;
        if (Gravity.BOTTOM == gravity) {
            // Read from the raw extension JSON, so the value depends on setExtensionRawJson having
            // been called; 0 is passed as the fallback to ValueParser.toInt.
            int marginBottom = ScreenUtils.dpToPx(ValueParser.toInt((Object) dataItem.getExtensionBykey("androidMarginBottom"), 0));
            layoutParams.bottomMargin = marginBottom;
        } else if (Gravity.TOP == gravity) {
            int marginTop = ScreenUtils.dpToPx(ValueParser.toInt((Object) dataItem.getExtensionBykey("androidMarginTop"), 0));
            layoutParams.topMargin = marginTop;
        }
        return layoutParams;
    }

    // 获取横向布局参数
    public static FrameLayout.LayoutParams createHorizontalLayoutParams(AHDXCDataItem dataItem) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (dataItem == null) return layoutParams;

        // Gravity.LEFT is passed as the fallback. "topCenter" or "bottomCenter" gives
        // CENTER_HORIZONTAL, which matches neither branch below, so no side margin is set.
        int gravity = ValueParser.getMapValue(dataItem.getExtensionBykey("gravity"),
                ContainerConstants.GravityMaps.horizontalGravities, Integer.valueOf(Gravity.LEFT)).intValue();
        layoutParams.gravity = gravity;
        if (Gravity.LEFT == gravity) {
            int marginLeft = ScreenUtils.dpToPx(ValueParser.toInt((Object) dataItem.getExtensionBykey("marginLeft"), 0));
            layoutParams.leftMargin = marginLeft;
        } else if (Gravity.RIGHT == gravity) {
            int marginRight = ScreenUtils.dpToPx(ValueParser.toInt((Object) dataItem.getExtensionBykey("marginRight"), 0));
            layoutParams.rightMargin = marginRight;
        }

        return layoutParams;
    }
}
