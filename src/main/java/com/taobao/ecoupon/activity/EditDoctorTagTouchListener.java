/*
 * Touch listener that does nothing and returns false, so the touch is not consumed and the view's
 * normal handling goes ahead.
 */
package com.taobao.ecoupon.activity;

import android.view.MotionEvent;
import android.view.View;

class EditDoctorTagTouchListener implements android.view.View.OnTouchListener {
    final EditDoctorTagActivity activity;

    EditDoctorTagTouchListener(EditDoctorTagActivity editDoctorTagActivity) {
        activity = editDoctorTagActivity;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}
