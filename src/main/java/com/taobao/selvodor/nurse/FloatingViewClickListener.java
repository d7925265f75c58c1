/*
 * Forwards clicks on the recording floating view to RecordWindowManager.onFloatingViewClick, which
 * tracks the click and shows a toast.
 */
package com.taobao.selvodor.nurse;

import android.view.View;

class FloatingViewClickListener implements View.OnClickListener {
    final RecordWindowManager owner;

    FloatingViewClickListener(RecordWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onFloatingViewClick();
    }
}
