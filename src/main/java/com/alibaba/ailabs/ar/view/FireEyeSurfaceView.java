/*
 * Surface view that, on each touch, asks the renderer whether the shown objects are a video that
 * moves on screen and, if so, forwards a press-down to the hosting activity's media control pad
 * handler before normal touch handling runs. The activity is held weakly and captured only when
 * the constructing context is an ArActivity.
 */
package com.alibaba.ailabs.ar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.ailabs.ar.activity.ArActivity;

import java.lang.ref.WeakReference;

public class FireEyeSurfaceView extends ARSurfaceView {
    /**
     * Stays null when the context is not an ArActivity, which turns off the forwarding in
     * onTouchEvent.
     */
    private WeakReference<ArActivity> arActivityWeakReference = null;

    public FireEyeSurfaceView(Context context) {
        super(context);
        if (context instanceof ArActivity) {
            arActivityWeakReference = new WeakReference<ArActivity>((ArActivity) context);
        }
    }

    public FireEyeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof ArActivity) {
            arActivityWeakReference = new WeakReference<ArActivity>((ArActivity) context);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRenderer != null) {
            if (mRenderer.isCurrentShowObjsVideo()
                    && mRenderer.isCurrentShowObjsMoveOnScreen()
                    && arActivityWeakReference != null) {

                // Masking drops the pointer-index bits, so only the first finger's press matches
                // ACTION_DOWN; a later finger gives ACTION_POINTER_DOWN and falls to default.
                final int act = ev.getAction() & MotionEvent.ACTION_MASK;
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        arActivityWeakReference.get().onClickMediaControlPad();
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs in every case, so forwarding to the activity never consumes the event.
        return super.onTouchEvent(ev);

    }
}
