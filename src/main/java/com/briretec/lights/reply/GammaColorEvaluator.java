/*
 * Type evaluator for animating packed ARGB colour ints. Alpha is interpolated linearly, while red,
 * green and blue are raised to the power 2.2, interpolated, then raised back by 1/2.2, so blends
 * follow linear light rather than raw channel values.
 */
package com.briretec.lights.reply;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {
    private static final double GAMMA = 2.2d;
    /**
     * The evaluator holds no state, so one shared instance serves every animation.
     */
    private static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = ((Integer) startValue).intValue();
        // The unsigned shift keeps alpha in 0..255 even when the sign bit is set, as in
        // 0xFF000000.
        float startA = ((float) (startInt >>> 24)) / 255.0f;
        float startR = ((float) Math.pow((((float) ((startInt >> 16) & 255)) / 255.0f), GAMMA));
        float startG = ((float) Math.pow((((float) ((startInt >> 8) & 255)) / 255.0f), GAMMA));
        float startB = ((float) Math.pow((((float) (startInt & 255)) / 255.0f), GAMMA));
        int endInt = ((Integer) endValue).intValue();
        float endA = ((float) (endInt >>> 24)) / 255.0f;
        float endR = ((float) Math.pow((((float) ((endInt >> 16) & 255)) / 255.0f), GAMMA));
        float endG = ((float) Math.pow((((float) ((endInt >> 8) & 255)) / 255.0f), GAMMA));
        float endB = ((float) Math.pow((((float) (endInt & 255)) / 255.0f), GAMMA));
        // Example: black to white at fraction 0.5 gives 0.5 in linear space; pow(0.5, 1/2.2) ≈
        // 0.7297, and times 255 that is ≈ 186, so the result is 0xFFBABABA rather than 0xFF808080.
        float animatedR = ((float) Math.pow(((double) (startR + ((endR - startR) * fraction))), (1.0d / GAMMA))) * 255.0f;
        float animatedG = ((float) Math.pow(((double) (startG + ((endG - startG) * fraction))), (1.0d / GAMMA))) * 255.0f;
        float animatedB = ((float) Math.pow(((double) (startB + ((endB - startB) * fraction))), (1.0d / GAMMA))) * 255.0f;
        return (Math.round((startA + ((endA - startA) * fraction)) * 255.0f) << 24) | (Math.round(animatedR) << 16) | (Math.round(animatedG) << 8) | Math.round(animatedB);
    }
}
