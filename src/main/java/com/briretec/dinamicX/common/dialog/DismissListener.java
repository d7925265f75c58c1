/*
 * Dismisses its AHDXDialogFragment on every legacy close notification, whatever the payload,
 * without checking which dialog is meant.
 */
package com.briretec.dinamicX.common.dialog;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.notification.LegacyNotificationListener;

class DismissListener implements LegacyNotificationListener {
    final AHDXDialogFragment fragment;

    DismissListener(AHDXDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotification(JSONObject data) {
        fragment.dismiss();
    }
}
