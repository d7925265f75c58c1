/*
 * Interface notified with the sent AHIMMsgSendMessage, or with an AHIMError when sending fails.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMMsgSendMessage;

public interface MessageSendListener {
    public void onSent(AHIMMsgSendMessage message);

    public void onError(AHIMError error);
}
