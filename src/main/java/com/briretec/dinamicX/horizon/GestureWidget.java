/*
 * Extends widget m so its view can report single and double taps: when bound, a GestureDetector
 * with a TapGestureListener is attached through a TouchListener, and the listener turns taps into
 * DXEvents passed back to this widget.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;

/**
 * 手势widget
 */
public class GestureWidget extends com.taobao.android.dinamicx.widget.m {

    @Override
    public DXWidgetNode a(Object p) {
        return new GestureWidget();
    }

    @Override
    protected View a(Context context) {
        return super.a(context);
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
    }

    @Override
    protected void a(Context context, View view, long bindId) {
        // The detector is attached only when aE() returns 1 and the bind id equals the id
        // TapGestureListener uses for double taps, before super.a runs.
        if (aE() == 1 && bindId == 2212204107279018600L) {
            attachGestureDetector(view);
        }

        super.a(context, view, bindId);
    }

    private void attachGestureDetector(View view) {
        if (view == null) {
            return;
        }

        // Each attach builds a new detector and replaces any touch listener already on the view.
        GestureDetector gestureDetector = new GestureDetector(view.getContext(), new TapGestureListener(this));
        view.setOnTouchListener(new TouchListener(this, gestureDetector));
    }

    @Override
    protected void a(int widthMeasureSpec, int heightMeasureSpec) {
        super.a(widthMeasureSpec, heightMeasureSpec);
    }

    public static class Factory implements br {

        @Override
        public DXWidgetNode a(Object p) {
            return new GestureWidget();
        }
    }
}
