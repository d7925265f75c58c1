/*
 * Relays every edit in the input field to the bar: each callback goes first to the bar's mention
 * watcher, then the bar sends typing status and updates its layout.
 */
package com.briretec.imuikit.view;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final DefaultInputBarView owner;
    private int changeStart;
    private int changeCount;

    InputTextWatcher(DefaultInputBarView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (owner.aitWatcher != null) {
            owner.aitWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kept so afterTextChanged can pass the start of the last change to the bar's
        // onInputChanged hook.
        changeStart = start;
        changeCount = count;
        if (owner.aitWatcher != null) {
            owner.aitWatcher.onTextChanged(s, start, before, count);
        }
        owner.sendTypingStatus(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.onInputChanged(s, changeStart);
        if (owner.aitWatcher != null) {
            owner.aitWatcher.afterTextChanged(s);
        }
        owner.onInputTextChanged(s);
    }
}
