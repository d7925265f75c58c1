/*
 * Holder that pairs an Android view with an optional callback told when the manager adds or
 * removes it. isDismissible always returns true, so this holder always passes that test in
 * ShowCheckTask.
 */
package com.briretec.rtc.floating;

import android.view.View;

public class FloatingView {
    private View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public FloatingViewCallback getListener() {
        return listener;
    }

    public void setListener(FloatingViewCallback listener) {
        this.listener = listener;
    }

    private FloatingViewCallback listener;

    public boolean isDismissible() {
        return true;
    }
}
