/*
 * Click handler that dismisses the given ContentDetailDialogFragment on any click of the view it
 * is attached to.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ContentDetailDismissListener implements View.OnClickListener {

    final ContentDetailDialogFragment fragment;

    ContentDetailDismissListener(ContentDetailDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
