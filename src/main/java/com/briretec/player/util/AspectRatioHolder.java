/*
 * Holds a static display ratio that MeasureHelper reads for aspect type -5.
 */
package com.briretec.player.util;

public class AspectRatioHolder {

    private static float ratio;

    public static float getRatio() {
        return ratio;
    }

}
