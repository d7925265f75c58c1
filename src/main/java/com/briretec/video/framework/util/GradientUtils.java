/*
 * Creates diagonal LinearGradient shaders running from the top-left corner to (width, height),
 * used as fills for drawing.
 */
package com.briretec.video.framework.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.briretec.video.AppResources;

public class GradientUtils {

    public static LinearGradient createPrimaryGradient(int width, int height) {
        int color1 = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        int color2 = DrawableUtils2.getColor2(AppResources.ColorRes2.default_green);
        // Both ends use the same color, so the shader paints one flat color; MIRROR only affects
        // pixels outside the width by height box.
        LinearGradient gradient = new LinearGradient(0, 0, width, height, color1, color2, Shader.TileMode.MIRROR);
        return gradient;
    }

    public static LinearGradient createSecondaryGradient(int width, int height) {
        // ARGB with alpha 0x25 (37 of 255) over white, a faint translucent white.
        int color1 = 0x25FFFFFF;
        int color2 = 0x25FFFFFF;
        LinearGradient gradient = new LinearGradient(0, 0, width, height, color1, color2, Shader.TileMode.MIRROR);
        return gradient;
    }

}
