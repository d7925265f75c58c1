/*
 * Watches the application input, enables the send button only while there is text, and cuts
 * anything past 100 characters back to the first 100 with a centred toast.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

/**
 * @description a text watcher to watch changes of input
 * 
 */
class LiveBottomLinkMicTextWatcher implements TextWatcher {

    final LiveBottomLinkMicDialogFragment owner;
    
    LiveBottomLinkMicTextWatcher(LiveBottomLinkMicDialogFragment owner) { this.owner = owner; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, so clearing the input to zero length disables sending at
        // once.
        if (s.length() == 0) {
            owner.sendButton.setEnabled(false);
        } else {
            owner.sendButton.setEnabled(true);
        }

        // For example, pasting 120 characters keeps characters 0 to 99. setText fires this watcher
        // again with length 100, which fails this check, so the trim does not repeat. The cursor
        // then moves to the end of the kept text.
        if (s.length() > 100) {
            Toast t = Toast.makeText(owner.getContext(), "最多输入100个字符", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
            CharSequence inputCharSequence = s.subSequence(0, 100);
            owner.sendInput.setText(inputCharSequence);
            owner.sendInput.setSelection(inputCharSequence.length());
        }
    }
}
