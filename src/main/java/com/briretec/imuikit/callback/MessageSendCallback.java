/*
 * Callback contract with an enabled flag, plus notifications for sent, failed and status-change
 * events keyed by a localId string. It also has a batch variant that takes a list of message
 * elements, and every notification carries an UploadCallback.
 */
package com.briretec.imuikit.callback;

import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMMsgStructElement;

import java.util.ArrayList;

public interface MessageSendCallback {
    boolean isEnabled();
    void setEnabled(boolean enabled);

    void onSent(String localId, UploadCallback callback);

    void onFailed(String localId, UploadCallback callback);

    void onStatusChanged(String localId, int sentType, UploadCallback callback);

    void onBatchSent(ArrayList<AHIMMsgStructElement> msgElements, UploadCallback callback);
}
