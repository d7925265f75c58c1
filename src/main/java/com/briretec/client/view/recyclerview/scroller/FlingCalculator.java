/*
 * Two inverse conversions: getSplineFlingDistance maps a velocity to the distance a fling travels,
 * and getVelocityFromDistance maps a distance back to a velocity. The physical coefficient is
 * static and is set by the constructor from screen density. An instance must be constructed before
 * either method is used, and the most recent construction's density applies to all instances.
 */
package com.briretec.client.view.recyclerview.scroller;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * Converts between fling velocity and fling distance using spline deceleration.
 */
public class FlingCalculator {
    /**
     * Static and shared; stays 0 until a constructor runs.
     */
    private static float sPhysicalCoeff;

    private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));

    private static float FRICTION = ViewConfiguration.getScrollFriction();


    public FlingCalculator(Context context) {
        // Multiplying density by 160 gives pixels per inch.
        final float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        // ppi * gravity in inches per second squared * tuning factor
        sPhysicalCoeff = ppi * 386.0878f * 0.84f;
    }

    private double getSplineDeceleration(int velocity) {
        // abs drops the sign of velocity, so both fling directions give the same distance.
        return Math.log(Math.abs(velocity) * 0.35f / (FRICTION * sPhysicalCoeff));
    }

    private double getDecelerationForDistance(double distance) {
        // Inverts the distance formula: solving distance = F*C*exp(D/(D-1)*l) for l gives l =
        // (D-1)/D * log(distance/(F*C)).
        return (DECELERATION_RATE - 1.0) * Math.log(distance / (FRICTION * sPhysicalCoeff)) / DECELERATION_RATE;
    }

    public double getSplineFlingDistance(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        // Distance grows as FRICTION*C*exp(D/(D-1)*l), where l is the log term from
        // getSplineDeceleration.
        return FRICTION * sPhysicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    public int getVelocityFromDistance(double distance) {
        final double decel = getDecelerationForDistance(distance);
        // exp(decel)*F*C/0.35 undoes the log taken in getSplineDeceleration. The result is
        // truncated to int and made non-negative, so a round trip can return a slightly smaller
        // velocity.
        return Math.abs((int) (Math.exp(decel) * 1 * FRICTION * sPhysicalCoeff / 0.35f));
    }

}
