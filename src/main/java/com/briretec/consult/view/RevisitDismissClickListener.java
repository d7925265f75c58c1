/*
 * Click handler that dismisses the revisit remind fragment on each click.
 */
package com.briretec.consult.view;

import android.view.View;

class RevisitDismissClickListener implements View.OnClickListener {

    RevisitDismissClickListener(RevisitRemindBottomDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }

    final RevisitRemindBottomDialogFragment fragment;
}
