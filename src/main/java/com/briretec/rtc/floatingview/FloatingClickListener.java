/*
 * Click handler given to every floating view the manager creates; a tap asks FloatingWindowManager
 * to hide the manager's current floating view.
 */
package com.briretec.rtc.floatingview;

import android.view.View;
import com.briretec.rtc.floating.FloatingWindowManager;

class FloatingClickListener implements View.OnClickListener {

    final FloatingViewManager manager;

    FloatingClickListener(FloatingViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        FloatingWindowManager.getInstance().hide(manager.floatingView);
    }
}
