/*
 * Gesture listener that, on a double tap, reads the holder's content text and opens it in the
 * provider's message-detail view.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TextDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final TextProvider textProvider;
    final Context context;
    final BaseContentProvider.ContentHolder holder;

    TextDoubleTapListener(TextProvider textProvider, Context context, BaseContentProvider.ContentHolder holder) {
        this.textProvider = textProvider;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The text is taken from contentText when the tap happens, so a reused holder shows the
        // message it is currently bound to.
        String messageText = holder.contentText.getText().toString();
        textProvider.showMessageDetail(context, messageText);
        // The superclass returns false, so the double tap is not marked consumed.
        return super.onDoubleTap(e);
    }
}
