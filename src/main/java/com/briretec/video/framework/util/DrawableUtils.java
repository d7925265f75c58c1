/*
 * Builds simple drawables and formats values for them. It makes rounded rectangles filled with one
 * color and a pressed/normal color state list. It also formats mm:ss time strings and computes
 * progress fractions clamped to 0..1, in float and long forms.
 */
package com.briretec.video.framework.util;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableUtils {

    public static ShapeDrawable createRoundRectDrawable(int radius, int color) {
        return createRoundRectDrawable(radius, radius, radius, radius, color);
    }

    public static ShapeDrawable createRoundRectDrawable(int topLeftRaduis, int topRightRaduis,
                int bottomRightRaduis, int bottomLeftRaduis, int color){
        // RoundRectShape takes eight values, an x and a y radius for each corner clockwise from
        // top-left, so each radius is repeated to keep every corner circular.
        float[] outerR = new float[] { topLeftRaduis, topLeftRaduis, topRightRaduis, topRightRaduis,
                bottomRightRaduis, bottomRightRaduis, bottomLeftRaduis, bottomLeftRaduis };

        RoundRectShape roundRect = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(roundRect);
        Paint paint = drawable.getPaint();
        paint.setColor(color);
        return drawable;
    }

    public static Drawable createStateDrawable(int normalColor, int pressedColor) {
        StateListDrawable sd = new StateListDrawable();
        sd.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
        // The empty state set matches any state and StateListDrawable uses the first match, so
        // this entry must come after the pressed one or the pressed color would never show.
        sd.addState(new int[] {}, new ColorDrawable(normalColor));
        return sd;
    }

    /**
     * Minutes are not wrapped into hours: 65 gives 01:05 and 3725 gives 62:05.
     */
    public static String formatTime(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60;

        return (minutes < 10 ? "0" + minutes : "" + minutes) +
                ":" +
                (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    /**
     * Maps val into 0..1 over [min, max]: below min gives 0, an empty or inverted range gives 0,
     * above max gives 1; e.g. min 10, max 30, val 15 gives 5 / 20 = 0.25.
     */
    public static float progressFraction(float min, float max, float val) {
        if (val < min) {
            return 0.0f;
        }
        else if (max - min <= 0.0f) {
            return 0.0f;
        }
        else if (val > max) {
            return 1.0f;
        }

        return ((val - min) / (max - min));
    }

    /**
     * Same mapping for longs; casting to float before dividing keeps the fraction from truncating
     * to 0, e.g. min 0, max 4, val 1 gives 0.25 rather than 0.
     */
    public static float progressFraction(long min, long max, long val) {
        if (val < min) {
            return 0.0f;
        }
        else if (max - min <= 0) {
            return 0.0f;
        }
        else if (val > max) {
            return 1.0f;
        }

        return ((float)(val - min) / (max - min));
    }
}
