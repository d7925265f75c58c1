/*
 * Confirm-tap handler for WheelChooserDialog.Builder. It records the current item of each wheel
 * whose values array exists and collects the non-empty selections in left, middle, right order. It
 * then hands them, with the builder's initialIndex, to the choose listener if one is set.
 */
package com.taobao.alijk.view;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class ChooserConfirmListener implements View.OnClickListener {
    final WheelChooserDialog.Builder builder;

    ChooserConfirmListener(WheelChooserDialog.Builder builder) {
        this.builder = builder;
    }


    @Override
    public void onClick(View v) {
        if (this.builder.leftValues != null) {
            this.builder.selectedLeft = this.builder.leftValues[this.builder.leftWheel.getCurrentItem()];
        }
        if (this.builder.middleValues != null) {
            this.builder.selectedMiddle = this.builder.middleValues[this.builder.middleWheel.getCurrentItem()];
        }
        if (this.builder.rightValues != null) {
            this.builder.selectedRight = this.builder.rightValues[this.builder.rightWheel.getCurrentItem()];
        }
        // Empty or null selections are skipped, so positions shift: left "A", middle "", right "C"
        // yields ["A", "C"].
        ArrayList<String> chosen = new ArrayList<>();
        if (!TextUtils.isEmpty(this.builder.selectedLeft)) {
            chosen.add(this.builder.selectedLeft);
        }
        if (!TextUtils.isEmpty(this.builder.selectedMiddle)) {
            chosen.add(this.builder.selectedMiddle);
        }
        if (!TextUtils.isEmpty(this.builder.selectedRight)) {
            chosen.add(this.builder.selectedRight);
        }
        // The dialog is not dismissed here; closing it is left to the listener.
        if (this.builder.chooseListener != null) {
            this.builder.chooseListener.onChoose(this.builder.dialog, chosen, this.builder.initialIndex);
        }
    }
}
