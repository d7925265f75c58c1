/*
 * Touch contract that AKGestureRoundCornerFrameLayout delegates to: interceptTouch decides whether
 * to take the gesture, and handleTouch processes it.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

interface GestureHandler {


    boolean interceptTouch(@NonNull MotionEvent e, @NonNull View view);

    boolean handleTouch(@NonNull MotionEvent e, @NonNull View view);
}
