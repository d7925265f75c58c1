/*
 * Click handler for the send button that passes the adapter's selected segment to the builder's
 * time-select listener, if one is set, without dismissing the dialog.
 */
package com.taobao.alijk.view;

import android.view.View;

class BuilderConfirmListener implements View.OnClickListener {
    final ConsultTimeDialog.Builder builder;

    BuilderConfirmListener(ConsultTimeDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.timeSelectListener != null) {
            builder.timeSelectListener.onTimeSelected(builder.adapter.getSelectedItem());
        }
    }
}
