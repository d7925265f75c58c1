/*
 * Closes the builder's dialog when its view is tapped. The null check covers a builder whose
 * create() has not assigned the dialog.
 */
package com.taobao.alijk.view;

import android.view.View;

class ChooserDismissListener implements View.OnClickListener {
    final WheelChooserDialog.Builder builder;

    ChooserDismissListener(WheelChooserDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (this.builder.dialog != null) {
            this.builder.dialog.dismiss();
        }
    }
}
