/*
 * Gesture listener that, on a double tap, opens the provider's message-detail view for the text
 * captured when the listener was built.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class BaseDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final BaseViewProvider provider;
    final Context context;
    final String text;

    BaseDoubleTapListener(BaseViewProvider base, Context context, String text) {
        this.provider = base;
        this.context = context;
        this.text = text;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        provider.showMessageDetail(context, text);
        // SimpleOnGestureListener returns false here, so the double tap is not reported as
        // consumed.
        return super.onDoubleTap(e);
    }
}
