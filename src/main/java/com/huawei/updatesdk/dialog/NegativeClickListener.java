/*
 * Handles a negative-button click by calling dialogActions.onNegative() on the builder, reached
 * through the owning ShowListener, if dialogActions is set.
 */
package com.huawei.updatesdk.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final ShowListener outer;
    NegativeClickListener(ShowListener outer) {
        this.outer = outer;
    }
    @Override
    public void onClick(View view) {
        if (outer.outer.dialogActions != null) {
            outer.outer.dialogActions.onNegative();
        }
    }
}
