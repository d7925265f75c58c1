/*
 * Turns gesture detector callbacks into DXEvents passed to the owning GestureWidget's c method,
 * one event id for a confirmed single tap and another for a double tap; both callbacks return
 * false.
 */
package com.briretec.dinamicX.horizon;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.taobao.android.dinamicx.expression.event.DXEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final GestureWidget owner;

    TapGestureListener(GestureWidget widget) {
        this.owner = widget;
    }

    /**
     * The detector calls this only after ruling out a double tap, so a double tap never also
     * yields the single-tap event.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent mv) {
        DXEvent dxEvent = new DXEvent(18903999933159L);
        owner.c(dxEvent);
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent mv) {
        DXEvent dxEvent = new DXEvent(2212204107279018600L);
        owner.c(dxEvent);
        return false;
    }
}
