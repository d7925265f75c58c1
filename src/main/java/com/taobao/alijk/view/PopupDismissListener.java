/*
 * Dismisses the select popup when the view it is attached to is clicked;
 * SelectPopupWindow.initViews attaches it to the popDismiss_view area.
 */
package com.taobao.alijk.view;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final SelectPopupWindow popup;

    PopupDismissListener(SelectPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
