/*
 * Watches the edit screen's input and colors the length tip red once the text passes 100
 * characters, gray otherwise. Only onTextChanged does any work.
 */
package com.taobao.ecoupon.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.taobao.selvodor.dr.portal.PortalResources;

class TextLengthWatcher implements TextWatcher {

    final RevokeAuthorizationEditActivity activity;

    TextLengthWatcher(RevokeAuthorizationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the activity's edit field rather than from s. At 100 characters
        // the tip stays gray; at 101 it turns red.
        if (activity.inputEdit.getText().length() > 100) {
            activity.inputTipText.setTextColor(activity.getResources().getColor(
                    PortalResources.Color2.selvodor_ui_color_red_f3304b));
        } else {
            activity.inputTipText.setTextColor(activity.getResources().getColor(
                    PortalResources.Color2.selvodor_ui_color_gray_cccccc));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
