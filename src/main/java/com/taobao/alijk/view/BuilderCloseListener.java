/*
 * Click handler for the consult-time dialog's close button; it dismisses the dialog the builder
 * created, so build() must have run first.
 */
package com.taobao.alijk.view;

import android.view.View;

class BuilderCloseListener implements View.OnClickListener {
    final ConsultTimeDialog.Builder builder;

    BuilderCloseListener(ConsultTimeDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.timeSelectListener != null) {
        }
        builder.dialog.dismiss();
    }
}
