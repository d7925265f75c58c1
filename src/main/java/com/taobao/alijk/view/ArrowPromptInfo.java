/*
 * Holds the settings of an arrow prompt: the view it points at, its text and typeface, horizontal,
 * vertical and arrow offsets, whether touches outside it count, and the animation used when it
 * shows and hides. Every field is private and exposed only through a getter, and the nested enum
 * lists the choices: rise from the target view, drop from the top, or no animation.
 */
package com.taobao.alijk.view;

import android.graphics.Typeface;
import android.view.View;

public class ArrowPromptInfo {

    private View targetView;
    private CharSequence text;
    private int offsetX;
    private int offsetY;
    private int arrowOffset;
    private boolean outsideTouchable;

    private AnimationType animationType;
    private Typeface typeface;

    public CharSequence getText() {
        return text;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    public View getTargetView() {
        return targetView;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public boolean isOutsideTouchable() {
        return outsideTouchable;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * 箭头弹出/消失时动画效果。
     */
    public enum AnimationType {
        FROM_MASTER_VIEW, // 从目标视图位置弹出
        FROM_TOP,         // 从顶部弹出
        NONE              // 没有动画
    }
}
