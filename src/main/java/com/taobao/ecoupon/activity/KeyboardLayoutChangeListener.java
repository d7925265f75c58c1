/*
 * Detects the soft keyboard opening and closing from layout changes of the watched view. It
 * compares the new bottom edge with the content area's bottom, which is captured on the first
 * layout.
 */
package com.taobao.ecoupon.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

class KeyboardLayoutChangeListener implements View.OnLayoutChangeListener {
    final RevokeAuthorizationEditActivity activity;

    KeyboardLayoutChangeListener(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // keyboardOffset is captured once, while it is still zero. For example, with an offset of
        // 1800, a bottom of 1000 means the keyboard opened, and a bottom back at 1800 means it
        // closed; zero or unchanged bottoms are ignored.
        if(activity.keyboardOffset == 0){
            Rect rect=new Rect();
            activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(rect);
            activity.keyboardOffset = rect.bottom;
        }
        // 键盘弹出和隐藏时，都有layout回调，所以区分一下
        if(oldBottom != 0 && bottom != 0 && oldBottom != bottom
                && bottom < activity.keyboardOffset){//弹出键盘
           activity.hideTipDeferred();
        }else if(oldBottom != 0 && bottom != 0 && oldBottom != bottom
                && bottom == activity.keyboardOffset){//收起键盘
            activity.scrollInputToBottom();
        }
    }
}
