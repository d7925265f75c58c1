/*
 * Caps the chat input at 50 characters. Any edit that leaves more is cut back to the first 50, the
 * cursor moves to the end and a short toast appears in the middle of the screen.
 */
package com.briretec.live.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class TextLimitWatcher implements TextWatcher
{
    final AHChatInputView inputView;

    public void afterTextChanged(Editable editable)
    {
        if (editable.length() > 50)
        {
            // Duration 0 is Toast.LENGTH_SHORT and gravity 17 is Gravity.CENTER.
            Toast toast = Toast.makeText(inputView.getContext(), "\u6700\u591A\u8F93\u516550\u4E2A\u5B57\u7B26", 0);
            toast.setGravity(17, 0, 0);
            toast.show();
            // Example: pasting up to 53 characters keeps indices 0 to 49 and puts the cursor at
            // 50. setText fires this watcher again, but a length of 50 is not above 50, so the
            // trim runs once.
            CharSequence charsequence = editable.subSequence(0, 50);
            inputView.inputEdit.setText(charsequence);
            inputView.inputEdit.setSelection(charsequence.length());
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {}

    TextLimitWatcher(AHChatInputView ahchatinputview)
    {
        inputView = ahchatinputview;
    }
}
