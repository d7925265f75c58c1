/*
 * Handles a tap on the "delete" tip shown after a long press on a question. It closes the
 * fragment's popup if one is showing, then asks the fragment to delete whichever item it holds as
 * selected.
 */
package com.briretec.live.consult.questions;

import android.view.View;

class QuestionDeleteConfirmListener implements View.OnClickListener {
    final QuestionItemLongClickListener listener;

    QuestionDeleteConfirmListener(QuestionItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener.fragment.popupWindow != null) {
            listener.fragment.popupWindow.dismiss();
        }
        listener.fragment.confirmDelete(listener.fragment.selectedItem);
    }
}
