/*
 * A ListView whose focus change, touch and layout passes catch any exception, report it through
 * ExceptionReporter.reportFatal and continue, so a thrown error does not propagate out of these
 * overrides.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.briretec.video.framework.util.ExceptionReporter;

/**
 * @ClassName ALHListViewEx
 * @Description 扩展ListView，主要功能：catch系统抛出的异常
 **/

public class ALHListViewEx extends ListView {
    
    public ALHListViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public ALHListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ALHListViewEx(Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        try {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        } catch (Exception e) {
            ExceptionReporter.reportFatal(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            ExceptionReporter.reportFatal(e);
            // A touch that threw is reported as not handled.
            return false;
        }
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
            ExceptionReporter.reportFatal(e);
        }
    }

    // Item clicks are ignored while the view is being detached from the window
    private boolean detaching;

    @Override
    protected void onDetachedFromWindow() {
        // The flag is true only for the length of the super call, so item clicks made after
        // detaching completes go through normally.
        detaching = true;
        super.onDetachedFromWindow();
        detaching = false;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (detaching) {
            return false;
        }
        return super.performItemClick(view, position, id);
    }
}
