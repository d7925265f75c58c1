/*
 * Forwards only afterTextChanged to the row's customTextWatcher; the other two callbacks are
 * empty.
 */
package com.briretec.imuikit.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.briretec.imuikit.model.RedPacketInputItem;

/**
 * Hands the edited text of a red packet input row to the row's own watcher.
 */
class ItemTextWatcher implements TextWatcher {
    final SendRedPacketContentItemView view;
    final RedPacketInputItem item;

    ItemTextWatcher(SendRedPacketContentItemView view, RedPacketInputItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The item's watcher is read on each change, so it can be set or cleared after this
        // watcher is attached; when it is null the call is skipped.
        if (item.customTextWatcher != null) {
            item.customTextWatcher.afterTextChanged(s);
        }
    }
}
