/*
 * LinearLayout that claims every touch for itself. onInterceptTouchEvent always returns true, so
 * touch events go to this layout's own onTouchEvent and its child views never receive them.
 */
package com.briretec.meeting.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AHMeetingContactLinearLayout extends LinearLayout {

    public AHMeetingContactLinearLayout(Context context) {
        super(context);
    }

    public AHMeetingContactLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AHMeetingContactLinearLayout(Context context, @Nullable AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
