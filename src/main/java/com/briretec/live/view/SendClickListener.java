/*
 * Send-button handler that passes the edit field's current text, as a String, to the chat input's
 * messageHandler; while no handler is set, a tap does nothing.
 */
package com.briretec.live.view;

import android.view.View;

class SendClickListener implements android.view.View.OnClickListener
{
    final AHChatInputView inputView;

    public void onClick(View view)
    {
        if (inputView.messageHandler != null)
        {
            inputView.messageHandler.onTextInput(inputView.inputEdit.getText().toString());
        }
    }

    SendClickListener(AHChatInputView ahchatinputview)
    {
        inputView = ahchatinputview;
    }
}
