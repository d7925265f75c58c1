/*
 * Click handler for a long text message that is shown with a line limit. It hides the "more"
 * image, lifts the line cap on the content text and records on the TextVO that the message has
 * been expanded.
 */
package com.briretec.imuikit.provider;

import android.view.View;

import com.briretec.imuikit.message.vo.TextVO;

class TextExpandClickListener implements View.OnClickListener {
    final TextProvider textProvider;
    final BaseContentProvider.ContentHolder holder;
    final TextVO text;

    TextExpandClickListener(TextProvider textProvider, BaseContentProvider.ContentHolder holder, TextVO text) {
        this.textProvider = textProvider;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        holder.moreMsgImage.setVisibility(View.GONE);
        // Integer.MAX_VALUE as maxLines leaves the content text effectively uncapped.
        int lineCount = Integer.MAX_VALUE;
        holder.contentText.setMaxLines(lineCount);
        // The flag is stored on the TextVO rather than on the view, so it stays with the message
        // when the holder is reused.
        text.hasExtended = true;
    }
}
