/*
 * Animates a scroll position on two axes, each handled by an AxisScroller that holds its own
 * start, target, timing and velocity. A caller starts motion with fling or flingWithOvershoot,
 * then calls computeScrollOffset once per frame and reads getCurrX until isFinished. In fling mode
 * each axis runs in phases. First comes a spline deceleration. If the target was clamped at a
 * bound, or the start lay outside the bounds, a constant-deceleration run past the edge and a
 * spring back to it follow. The spline tables and the physical coefficient are static and shared
 * by all instances.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class TwoAxisScroller {

    /**
     * At 0, both axes step along one time curve taken from scrollerX's start time and duration; at
     * 1, set by flingWithOvershoot, each axis runs its own phases.
     */
    private int mode;

    private final AxisScroller scrollerX;
    private final AxisScroller scrollerY;

    private Interpolator interpolator;
    /**
     * When true, a new fling that arrives while one is running adds the running velocity if the
     * directions match.
     */
    private final boolean flywheel;

    /**
     * The scale that makes viscousFluid(1) equal 1; it is set once in the static block.
     */
    private static float viscousNormalizer;

    /**
     * Stretches viscousFluid's input, so a fraction from 0 to 1 spans 0 to 8 inside the curve's
     * formula.
     */
    private static float INFLEXION = 8.0f;

    static {
        // Set to 1 first, so the call below measures the unscaled curve; its result is then
        // inverted.
        viscousNormalizer = 1.0f;
        viscousNormalizer = 1.0f / viscousFluid(1.0f);
    }

    public TwoAxisScroller(Context context, Interpolator interpolator, boolean flywheel) {

        this.interpolator = interpolator;
        this.flywheel = flywheel;

        scrollerX = new AxisScroller();
        scrollerY = new AxisScroller();

        // Sets the shared physicalCoeff from this context's display density, so the most recent
        // constructor's context applies to every instance.
        AxisScroller.initFromContext(context);
    }

    public final void setFriction(float friction) {
        scrollerX.setFriction(friction);
        scrollerY.setFriction(friction);
    }

    /**
     * True only when both axes are done; one axis can finish before the other.
     */
    public final boolean isFinished() {
        return scrollerX.finished && scrollerY.finished;
    }

    public final void setFinished(boolean finished) {
        scrollerX.finished = scrollerY.finished = finished;
    }

    public final int getCurrX() {
        return scrollerX.current;
    }

    /**
     * Advances both axes to the current animation time. Returns false only if both axes were
     * already finished when called; the frame on which motion ends still returns true, with the
     * final positions set.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }

        switch (mode) {
            case 0: {
                long systemClock = AnimationUtils.currentAnimationTimeMillis();
                long timePassed  = systemClock - scrollerX.startTime;

                // Example: a duration of 250 ms with 100 ms elapsed gives a fraction of 0.4. The
                // interpolator, or viscousFluid when none is set, turns this into the fraction of
                // the distance covered.
                if (timePassed < scrollerX.duration) {

                    float sc = (float) timePassed / scrollerX.duration;

                    float x;

                    if (interpolator == null) {
                        x = viscousFluid(sc);
                    } else {
                        x = interpolator.getInterpolation(sc);
                    }

                    scrollerX.updateCurrent(x);
                    scrollerY.updateCurrent(x);

                } else {
                    // Once time runs out, both axes snap to their final positions.
                    abortAnimation();
                }

                break;
            }
            case 1: {

                // computeOffset returns false when its phase's time is up; update then switches to
                // the next phase, and finish snaps the axis to its target when no phase follows.
                if (!scrollerX.finished) {
                    if (!scrollerX.computeOffset()) {
                        if (!scrollerX.update()) {
                            scrollerX.finish();
                        }
                    }
                }

                if (!scrollerY.finished) {
                    if (!scrollerY.computeOffset()) {
                        if (!scrollerY.update()) {
                            scrollerY.finish();
                        }
                    }
                }

            }
        }

        return true;
    }

    /**
     * Eases a time fraction from 0 to 1. Below 0.125 the scaled input follows x minus (1 minus e
     * to the minus x); above it, the curve approaches a limit exponentially. The result is scaled
     * so that an input of 1 returns 1.
     */
    static float viscousFluid(float x) {

        x *= INFLEXION;

        if (x < 1.0f) {
            x = x - (1.0f - (float) Math.exp(-x));
        } else {
            x = (1.0f - (float) Math.exp(1.0f - x)) * 0.63212055f + 0.36787945f;
        }

        x *= viscousNormalizer;

        return x;
    }

    public void fling(int sx, int sy, int vx, int vy, int x1, int x2, int y1, int y2) {
        flingWithOvershoot(sx, sy, vx, vy, x1, x2, y1, y2, 0, 0);
    }

    public void flingWithOvershoot(int sx, int sy, int vx, int vy, int x1, int x2, int y1, int y2,
                                   int overX, int overY) {
        // A fling arriving while another is still running keeps momentum only if both axes keep
        // their direction. For example, vx 1000 with a current X velocity of 500 becomes 1500. A
        // zero velocity matches only a zero current velocity.
        if (flywheel && !isFinished()) {

            float currVelocityX = scrollerX.currVelocity;
            float currVelocityY = scrollerY.currVelocity;
            float signumX = Math.signum(vx);
            float signumY = Math.signum(vy);
            float signumCurrX = Math.signum(currVelocityX);
            float signumCurrY = Math.signum(currVelocityY);

            if (signumX == signumCurrX && signumY == signumCurrY) {
                vy = (int) (vy + currVelocityY);
                vx = (int) (vx + currVelocityX);
            }

        }

        mode = 1;

        // overX and overY become each axis's overDistance, the cap on how far the
        // constant-deceleration phase may run; fling passes 0.
        scrollerX.fling(sx, vx, x1, x2, overX);
        scrollerY.fling(sy, vy, y1, y2, overY);
    }

    public void abortAnimation() {
        scrollerX.finish();
        scrollerY.finish();
    }

    /**
     * One axis of motion. fling either runs a spline curve from start toward a clamped target or,
     * when start lies outside the bounds, goes straight to edge handling. update chains the later
     * phases, tracked in state, and computeOffset turns elapsed time into current.
     */
    static class AxisScroller {

        /**
         * Scales spline distance and duration; a higher friction gives a shorter and briefer
         * fling.
         */
        private float friction = ViewConfiguration.getScrollFriction();
        /**
         * Shared by all axes and set by initFromContext; the spline formulas divide by it, so it
         * must be set before any fling.
         */
        private static float physicalCoeff;
        private int start;
        private int current;
        private int finalPosition;
        private int velocity;
        /**
         * The velocity at the latest computed frame; update carries it into the phase that follows
         * a clamped spline.
         */
        private float currVelocity;
        /**
         * The length of the current phase in ms; in the spline phase it can be cut below
         * splineDuration when the target is clamped.
         */
        private int duration;
        private long startTime;
        private int splineDistance;
        /**
         * The full, unclamped spline time; computeOffset measures spline progress against it even
         * after duration is shortened.
         */
        private int splineDuration;
        private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
        private float deceleration;
        private final static float INFLEXION = 0.35f;
        /**
         * In the constant-deceleration phase, the most distance it may cover; in spring back, the
         * distance back to the edge.
         */
        private int overDistance;
        private int state = STATE_FLING;

        static final int STATE_FLING        = 0;
        static final int STATE_SPRING_BACK  = 1;
        static final int STATE_BALLISTIC    = 2;

        /**
         * Starts true, so a new axis reports finished until a fling starts.
         */
        private boolean finished = true;

        /**
         * Entry i maps a fraction i/100 of time (SPLINE_POSITION) or of distance (SPLINE_TIME) to
         * the matching fraction of the other; entry 100 pins the end of the curve at 1.
         */
        private static final float[] SPLINE_TIME     = new float[101];
        private static final float[] SPLINE_POSITION = new float[101];

        static {
            // Bisection lower bounds carried from one sample to the next; alpha only grows, so
            // each solution lies at or above the previous one.
            float aX = 0.0f;
            float aY = 0.0f;

            for (int i = 0; i < 100; i++) {

                float alpha = i / 100.0f;
                float x;
                float tX;
                float coef;
                float tempCoef;

                int index = i;

                {
                    float x_max = 1.0f;

                    // Bisects the curve parameter until the time coordinate is within 1e-5 of
                    // alpha, then reads the position coordinate at that parameter.
                    for (; ; ) {
                        x = aX + (x_max - aX) / 2.0f;
                        tX = 1.0f - x;
                        coef = x * 3.0f * tX;
                        float px = ((tX * 0.175f) + (x * 0.35000002f)) * coef + x * x * x;
                        if (Math.abs(px - alpha) < 1E-5) {
                            break;
                        }
                        if (px > alpha) {
                            x_max = x;
                        } else {
                            aX = x;
                        }
                    }

                    float py = (coef * ((tX * 0.5f) + x)) + (x * x * x);
                    SPLINE_POSITION[index] = py;
                }

                {
                    float t_max = 1.0f;

                    // The same search with the roles swapped, giving the time at which the
                    // position reaches alpha.
                    for (; ; ) {
                        x = aY + (t_max - aY) / 2.0f;
                        tX = 1.0f - x;
                        coef = x * 3.0f * tX;
                        tempCoef = ((tX * 0.5f) + x) * coef + x * x * x;
                        if (Math.abs(tempCoef - alpha) < 1E-5) {
                            break;
                        }
                        if (tempCoef > alpha) {
                            t_max = x;
                        } else {
                            aY = x;
                        }
                    }

                    SPLINE_TIME[index] = (coef * ((tX * 0.175f) + (x * 0.35000002f)) + (x * x * x));
                }
            }
            SPLINE_TIME[100] = 1.0f;
            SPLINE_POSITION[100] = 1.0f;
        }

        static void initFromContext(final Context context) {
            physicalCoeff = context.getResources().getDisplayMetrics().density
                    * 160.0f * 386.0878f * 0.84f;
        }

        void setFriction(float friction) {
            this.friction = friction;
        }

        void updateCurrent(float x) {
            // Example: start 0, finalPosition 200 and x 0.5 give current 100.
            current = start + Math.round((finalPosition - start) * x);
        }


        /**
         * Shortens duration to the time the spline needs to reach newPosition. Example: start 0,
         * final 1000 and newPosition 300 give fraction 0.3 and index 30, so duration is multiplied
         * by SPLINE_TIME[30]. Fractions between entries are interpolated linearly.
         */
        private void scaleDuration(int start, int finalPosition, int newPosition) {
            float currentDistance    = finalPosition - start;
            float prevTolerance      = Math.abs((float) (newPosition - start) / currentDistance);
            int   unNormalizedIndex  = (int) (100.0f * prevTolerance);

            // A fraction of 1 or more leaves duration unchanged.
            if (unNormalizedIndex < 100) {
                float midTolerance = unNormalizedIndex / 100.0f;
                float nextMidTolerance = (unNormalizedIndex + 1) / 100.0f;

                float prevTime = SPLINE_TIME[unNormalizedIndex];
                float nextTime = SPLINE_TIME[unNormalizedIndex + 1];

                float previousTimeDistance = prevTolerance - midTolerance;
                float nextTimeDistance = nextMidTolerance - midTolerance;
                float timeRange = nextTime - prevTime;
                float time = prevTime + (previousTimeDistance / nextTimeDistance) * timeRange;

                // duration is an int, so the scaled value is truncated.
                duration *= time;
            }
        }

        void finish() {
            current = finalPosition;
            finished = true;
        }

        private void startSpringBack(int start, int end, int velocity) {
            finished = false;
            state = STATE_SPRING_BACK;
            this.start = start;
            finalPosition = end;
            int delta = start - end;
            deceleration = decelerationSign(delta);
            // Here velocity only carries the direction toward end for the spring curve.
            this.velocity = -delta;
            overDistance = Math.abs(delta);
            // Example: start 120 and end 100 give delta 20 and deceleration -2000, so duration is
            // 1000 times the square root of 0.02, about 141 ms; a delta of 0 gives 0.
            duration = (int) (1000.0 * Math.sqrt(-2.0 * delta / deceleration));
        }

        /**
         * Resets timing and starts a new phase from start; overVelocity is kept as overDistance
         * for any phase past the edge.
         */
        void fling(int start, int velocity, int min, int max, int overVelocity) {

            this.overDistance = overVelocity;
            this.finished = false;
            this.velocity = velocity;
            this.currVelocity = velocity;
            this.duration = splineDuration = 0;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.start = this.current = start;

            // A start outside the bounds skips the spline curve entirely.
            if (start > max || start < min) {
                startAfterEdge(start, min, max, velocity);
                return;
            }

            this.state = STATE_FLING;

            double totalDistance = 0.0;

            // Zero velocity leaves duration and distance at zero, so finalPosition equals start.
            if (velocity != 0) {
                this.duration = splineDuration = splineFlingDuration(velocity);
                totalDistance = splineFlingDistance(velocity);
            }

            splineDistance = (int) (totalDistance * Math.signum(currVelocity));
            finalPosition = start + splineDistance;

            // Clamping shortens duration but keeps splineDuration, which is how update later
            // detects that the fling hit a bound.
            if (finalPosition < min) {
                scaleDuration(this.start, this.finalPosition, min);
                finalPosition = min;
            }

            if (finalPosition > max) {
                scaleDuration(this.start, this.finalPosition, max);
                finalPosition = max;
            }

        }

        private double splineDeceleration(int velocity) {
            return Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
        }

        private double splineFlingDistance(int velocity) {
            double l = splineDeceleration(velocity);
            final double decelMinusOne = DECELERATION_RATE - 1.0;
            return friction * physicalCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
        }

        /**
         * Result in ms.
         */
        private int splineFlingDuration(int velocity) {
            double l = splineDeceleration(velocity);
            return (int) (1000.0 * Math.exp(l / (DECELERATION_RATE - 1.0)));
        }

        /**
         * Sets up a constant-deceleration run that starts at the edge, passes the current point
         * and then stops. It moves startTime back by the time the run would already have taken to
         * reach the current point, and gives the run the speed it would have at the edge.
         */
        private void reflectOffEdge(int start, int end, int velocity) {

            float distanceToEnd = Math.abs(end - start);
            float velocitySquared = velocity * velocity;
            float velocitySquaredDivTwo = velocitySquared / 2;
            float absDeceleration = Math.abs(deceleration);
            float distanceToBounce = velocitySquaredDivTwo / absDeceleration;
            float bounceOffEdgeDistance = distanceToBounce + distanceToEnd;
            double bounceOrStopDistance = bounceOffEdgeDistance * 2.0;
            double bounceOrStopDistanceDivDecel = bounceOrStopDistance / absDeceleration;
            float timeToReachBounceOrStop = (float) Math.sqrt(bounceOrStopDistanceDivDecel);

            startTime -= (int) (1000f * (timeToReachBounceOrStop
                    - (-velocity / deceleration)));

            this.start = end;

            this.velocity = (int) (-deceleration * timeToReachBounceOrStop);

        }

        private void startBounce(int start, int end, int velocity) {

            // Direction comes from velocity, or from the side of the edge when velocity is 0.
            deceleration = decelerationSign(velocity == 0 ? start - end : velocity);
            reflectOffEdge(start, end, velocity);
            startDeceleration();

        }

        private void startAfterEdge(int start, int min, int max, int velocity) {

            // A start strictly between the bounds is already inside, so the axis is simply marked
            // finished.
            if (start > min && start < max) {
                finished = true;
                return;
            }

            final boolean positive = start > max;
            final int edge = positive ? max : min;
            final int distanceToEdge = start - edge;
            // True when moving away from the edge or not moving; the axis then overshoots further
            // and bounces back. Otherwise, a fling long enough to cross the edge continues as a
            // fling whose range ends at start, and a shorter one springs back to the edge.
            boolean keepIncreasing = distanceToEdge * velocity >= 0;

            if (keepIncreasing) {
                startBounce(start, edge, velocity);
            } else if (splineFlingDistance(velocity) > Math.abs(distanceToEdge)) {
                fling(start, velocity, positive ? min : start, positive ? start : max, overDistance);
            } else {
                startSpringBack(start, edge, velocity);
            }

        }

        /**
         * Sets up stopping at constant deceleration from start, so the run ends at most
         * overDistance away.
         */
        private void startDeceleration() {

            float distanceAtCurVel = velocity * velocity / (Math.abs(deceleration) * 2.0f);
            float sign = Math.signum(velocity);

            if (distanceAtCurVel > overDistance) {
                // Example: velocity 1000 and deceleration -2000 would stop after 250; with
                // overDistance 100, deceleration becomes -5000, the run covers 100 and duration is
                // 200 ms. With overDistance 0, the deceleration becomes infinite and duration is
                // 0.
                deceleration = -sign * velocity * velocity / (overDistance * 2.0f);
                distanceAtCurVel = overDistance;
            }

            overDistance = (int) distanceAtCurVel;
            state = STATE_BALLISTIC;
            finalPosition = start + (int) (velocity <= 0 ? -distanceAtCurVel : distanceAtCurVel);
            duration = -(int) (velocity * 1000.0f / deceleration);
        }

        /**
         * Moves to the phase after the one that ran out and computes its first frame, or returns
         * false when none follows. A spline leads to constant deceleration only when its target
         * was clamped; constant deceleration leads to spring back; spring back leads to nothing.
         */
        boolean update() {

            switch (state) {
                case 0:
                    if (duration < splineDuration) {
                        start = finalPosition;
                        velocity = (int) this.currVelocity;
                        deceleration = decelerationSign(velocity);
                        // Advancing startTime by the finished phase's length makes the next phase
                        // begin where the last one ended in time.
                        startTime += duration;
                        startDeceleration();
                    } else {
                        return false;
                    }
                    break;

                case 1:
                    return false;

                case 2:
                    startTime += duration;
                    // Springs back from where the overshoot stopped to start, which is the edge
                    // the overshoot began from.
                    startSpringBack(finalPosition, start, 0);
                    break;
            }

            computeOffset();
            return true;
        }

        /**
         * Returns false, without moving current, once elapsed time passes duration.
         */
        boolean computeOffset() {

            long time = AnimationUtils.currentAnimationTimeMillis() - startTime;
            if (time > duration) {
                return false;
            }

            double distance = 0.0;

            switch (state) {
                case STATE_FLING: {
                    // Progress is measured against splineDuration, so a clamped fling follows the
                    // unclamped curve until its shortened duration ends.
                    float t = (float) time / splineDuration;
                    int   i = (int) (100.0f * t);
                    float distanceCoef = 1.0f;
                    float velocityCoef = 0.0f;

                    if (i < 100) {
                        float t_inf = i / 100.0f;
                        float t_sup = (i + 1) / 100.0f;
                        float d_inf = SPLINE_POSITION[i];
                        float d_sup = SPLINE_POSITION[i + 1];
                        // The slope between neighbouring samples gives both the interpolated
                        // distance and the velocity; at a fraction of 1 or more, the distance
                        // fraction is 1 and the velocity 0.
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (t - t_inf) * velocityCoef;
                    }

                    distance   = distanceCoef * splineDistance;
                    // Multiplied by 1000 because time is in ms, giving units per second.
                    currVelocity = velocityCoef * splineDistance / splineDuration * 1000.0f;
                    break;
                }

                case STATE_SPRING_BACK: {
                    float t = time / (float) duration;
                    float tNigh = t * t;
                    float signum = Math.signum(velocity);
                    currVelocity = signum * overDistance * 6.0f * (-t + tNigh);
                    // 3t² − 2t³ eases from 0 to 1 with zero speed at both ends, so current reaches
                    // the end position when t reaches 1.
                    distance = signum * overDistance * (3.0f * tNigh - 2.0f * tNigh * t);
                    break;
                }

                case STATE_BALLISTIC: {
                    float t = time / 1000.0f;
                    // t is in seconds here, so velocity and deceleration are per second.
                    currVelocity = velocity + deceleration * t;
                    distance = velocity * t + deceleration * t * t / 2.0f;
                    break;
                }

            }

            current = start + (int) Math.round(distance);

            return true;
        }

        private static float decelerationSign(int velocity) {
            // Opposes the direction of motion with a fixed magnitude of 2000 per second squared;
            // zero counts as not positive and gives +2000.
            return velocity > 0 ? -2000.0f : 2000.0f;
        }

    }

}
