/*
 * Draws a small rounded rectangle as a tab underline. On API 16 and later it is filled with a
 * left-to-right gradient of two colors, and on older versions with one solid color. Its intrinsic
 * size is set to 18 by 2 dp, and every bounds call pulls the right edge in by trimWidth dp.
 */
package com.briretec.live.consult.view.tab;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import com.briretec.player.util.ActivityResolver;

public class GradientIndicatorDrawable extends GradientDrawable {
    private int trimWidth = 0;

    public GradientIndicatorDrawable(int trimWidth) {
        int mGradientColors[] = new int[] {
                Color.parseColor("#00C795"),
                Color.parseColor("#00b386")
        };

        // 作为下划线使用，四个角设置为小圆角
        this.setCornerRadius(ActivityResolver.dpToPx(2.0F));
        //填充形状
        this.setShape(GradientDrawable.RECTANGLE);  //RECTANGLE, OVAL, LINE, RING
        //填充色渐变类型, 线性渐变
        this.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        if (Build.VERSION.SDK_INT >= 16) {
            //渐变色线方向
            this.setOrientation(Orientation.LEFT_RIGHT);
            //渐变节点, 数组长度最少为2
            this.setColors(mGradientColors);
        } else {
            this.setColor(Color.parseColor("#00b386"));
        }

        this.trimWidth = trimWidth;
        //最后校正一下大小
        this.setSize(ActivityResolver.dpToPx(18.0F), ActivityResolver.dpToPx(2.0F));
    }

    // 右边界向内收缩 trimWidth(dp)
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // trimWidth is converted from dp on each call; for example, trimWidth 4 at 2x density with
        // bounds 0 to 100 gives a right edge of 92.
        super.setBounds(left, top, right - ActivityResolver.dpToPx(trimWidth), bottom);
    }
}
