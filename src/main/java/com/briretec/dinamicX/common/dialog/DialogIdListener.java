/*
 * Closes an AHDXDialogFragment when a V2 close notification names it, that is, when the payload's
 * dialogId equals the fragment's containerId. A null payload is ignored.
 */
package com.briretec.dinamicX.common.dialog;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.notification.NotificationListener;

class DialogIdListener implements NotificationListener {
    final AHDXDialogFragment fragment;

    DialogIdListener(AHDXDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotification(@Nullable EventContext context, JSONObject data) {
        if (data != null) {
            String dialogId = data.getString("dialogId");
            // TextUtils.equals treats two nulls as equal, so a payload without a dialogId also
            // matches while containerId is still null.
            if (TextUtils.equals(dialogId, fragment.containerId)) {
                fragment.dismiss();
            }
        }
    }
}
