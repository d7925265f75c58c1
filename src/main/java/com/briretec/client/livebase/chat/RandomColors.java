/*
 * Fixed palette of five colours for tinting chat sender names, with helpers that pick one at
 * random or one that differs from the previous pick.
 */
package com.briretec.client.livebase.chat;

import android.graphics.Color;

import java.util.Random;

public class RandomColors {
    public static final int mintColor = Color.parseColor("#FF5CE6C3");
    public static final int pinkColor = Color.parseColor("#FFF1CFCF");
    public static final int skyColor = Color.parseColor("#FF7DDFFF");
    public static final int yellowColor = Color.parseColor("#FFFFDE99");
    public static final int greenColor = Color.parseColor("#FFD4EEBB");

    public static final int[] palette = {mintColor, pinkColor, skyColor, yellowColor, greenColor};
    private static int lastIndex = 0;
    private static Random random = new Random();

    /**
     * Because last starts at 0, the loop draws only while lastIndex is 0, and then repeats until a
     * nonzero index comes up; when lastIndex is 2, for example, the loop is skipped and palette[0]
     * is returned.
     */
    public static int nextDifferentColor() {
        int last = 0;
        while (last == lastIndex) {
            last = random.nextInt(palette.length);
        }
        lastIndex = last;
        return palette[last];
    }

    public static int randomColor() {
        int index = random.nextInt(palette.length);
        return palette[index];
    }
}
