/*
 * Keeps the Builder's selected strings in step with wheel scrolling, matching the wheel by
 * reference against the Builder's fields. A left-wheel change stores the new left value and resets
 * the middle and right adapters. A middle or right change stores only that wheel's value.
 */
package com.taobao.alijk.view;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.c_2;

class ChooserWheelListener implements OnWheelChangedListener {
    final WheelChooserDialog.Builder builder;

    ChooserWheelListener(WheelChooserDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onChanged(WheelView view, int oldValue, int newValue) {
        if (view == this.builder.leftWheel) {
            this.builder.selectedLeft = this.builder.leftValues[this.builder.leftWheel.getCurrentItem()];
            // When the left choice is the literal "未设置", both other wheels show a single "--"
            // entry and move to it. Their selected strings are left unchanged.
            if ("未设置".equals(this.builder.selectedLeft)) {
                String[] dashes = {"--"};
                this.builder.middleWheel.setViewAdapter(new c_2<>(this.builder.context, dashes));
                this.builder.middleWheel.setCurrentItem(0);
                this.builder.rightWheel.setViewAdapter(new c_2<>(this.builder.context, dashes));
                this.builder.rightWheel.setCurrentItem(0);
                return;
            }
            // Any other left value restores the full middle and right lists; their current items
            // are not reset here.
            this.builder.middleWheel.setViewAdapter(new c_2<>(this.builder.context, this.builder.middleValues));
            this.builder.rightWheel.setViewAdapter(new c_2<>(this.builder.context, this.builder.rightValues));
        } else if (view == this.builder.middleWheel) {
            this.builder.selectedMiddle = this.builder.middleValues[this.builder.middleWheel.getCurrentItem()];
        } else if (view == this.builder.rightWheel) {
            this.builder.selectedRight = this.builder.rightValues[this.builder.rightWheel.getCurrentItem()];
        }
    }
}
