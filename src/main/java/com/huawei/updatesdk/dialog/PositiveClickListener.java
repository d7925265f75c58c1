/*
 * Handles a positive-button click by calling dialogActions.onPositive() on the builder, reached
 * through the owning ShowListener, whenever dialogActions is set.
 */
package com.huawei.updatesdk.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final ShowListener outer;
    PositiveClickListener(ShowListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View view) {
        if (this.outer.outer.dialogActions != null) {
            this.outer.outer.dialogActions.onPositive();
        }
    }
}
