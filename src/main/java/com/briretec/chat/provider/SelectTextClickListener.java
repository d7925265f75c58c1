/*
 * Toggles a message's selected flag on click and asks the provider's adapter to refresh the whole
 * list, so every row is rebound and can show the new selection state.
 */
package com.briretec.chat.provider;

import android.view.View;

import com.briretec.imuikit.message.vo.MessageVO;

class SelectTextClickListener implements View.OnClickListener {
    final SelectTextProvider provider;

    final MessageVO message;

    SelectTextClickListener(SelectTextProvider provider, MessageVO message) {
        this.provider = provider;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        message.isSelected = !message.isSelected;
        provider.adapter.notifyDataSetChanged();
    }
}
