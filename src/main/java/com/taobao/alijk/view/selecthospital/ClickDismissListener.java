/*
 * Closes the given FilterPopup on any click; the sort layout attaches it to the blank view around
 * the list.
 */
package com.taobao.alijk.view.selecthospital;

import android.view.View;

class ClickDismissListener implements View.OnClickListener{
    final FilterPopup popup;

    ClickDismissListener(FilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

}
