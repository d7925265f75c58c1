/*
 * Each message moves the picker's offsetY 2 px toward zero and redraws. Once the offset is within
 * 2 px it snaps to zero, cancels the scroll task and notifies selection, for example 7, 5, 3, 1,
 * 0.
 */
package com.taobao.alijk.view.selvodorAddressPicker;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {

    final JkPickerView picker;

    PickerHandler(JkPickerView picker) {
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(picker.offsetY) < 2f) {
            picker.offsetY = 0;
            // Messages still queued after cancellation find the task null, so selection is
            // notified only once.
            if (picker.scrollTask != null) {
                picker.scrollTask.cancel();
                picker.scrollTask = null;
                picker.notifySelected();
            }
        } else {
            picker.offsetY = picker.offsetY - picker.offsetY / Math.abs(picker.offsetY) * 2f;
        }

        picker.invalidate();
    }

}
