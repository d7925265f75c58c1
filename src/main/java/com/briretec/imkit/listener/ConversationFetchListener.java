/*
 * Callback pair reporting that a conversation fetch succeeded, with the wrapper used, or failed,
 * with an error.
 */
package com.briretec.imkit.listener;

import com.briretec.im.model.AHIMError;
import com.briretec.imkit.IMManagerWrapper;

public interface ConversationFetchListener {
    void onFetchSuccess(IMManagerWrapper managerWrapper);

    void onFetchError(AHIMError error);
}
