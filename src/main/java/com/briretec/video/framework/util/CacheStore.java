package com.briretec.video.framework.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of PressFadeUtils: while the view is pressed it is drawn at half of the alpha it
 * had when the listener was set, and the alpha comes back when the touch ends. The touch is not
 * consumed, so clicks still reach the view.
 */
class CacheStore implements View.OnTouchListener {
    final float alpha;

    CacheStore(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(alpha * 0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(alpha);
                break;
            default:
                break;
        }
        return false;
    }
}
