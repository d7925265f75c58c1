/*
 * Scrolls the template dialog's list to its last row. It is posted after an add so the new row has
 * been laid out.
 */
package com.briretec.consult.view;

class ScrollToLastTemplateRunnable implements Runnable {
    final MessageTemplateDialog dialog;

    ScrollToLastTemplateRunnable(MessageTemplateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.recyclerView.scrollToPosition(dialog.adapter.getItems().size() - 1);
    }
}
