/*
 * Wraps a confirm-dialog button listener so the builder's dialog is dismissed first and the
 * wrapped listener then runs with the same clicked view.
 */
package com.briretec.community.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BottomConfirmDialog.Builder builder;
    final View.OnClickListener listener;

    DismissClickListener(BottomConfirmDialog.Builder builder, View.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        builder.dialog.dismiss();
        listener.onClick(view);
    }
}
