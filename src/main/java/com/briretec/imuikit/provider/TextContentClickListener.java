/*
 * Click handler for the cited part of a text message. A TextWithPicVO shows its cited picture
 * through the provider. Any other TextVO shows the cited text in the provider's detail view.
 */
package com.briretec.imuikit.provider;

import android.content.Context;
import android.view.View;

import com.briretec.imuikit.message.vo.TextVO;
import com.briretec.imuikit.message.vo.TextWithPicVO;

class TextContentClickListener implements View.OnClickListener {
    final TextProvider textProvider;
    final TextVO text;
    final Context context;
    final BaseContentProvider.ContentHolder holder;

    TextContentClickListener(TextProvider textProvider, TextVO text, Context context, BaseContentProvider.ContentHolder holder) {
        this.textProvider = textProvider;
        this.text = text;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // instanceof is false for null, so a null text falls through to the else branch.
        if (text instanceof TextWithPicVO) {
            TextWithPicVO textWithPicVO = (TextWithPicVO) text;
            textProvider.showCurrentImage(context, textWithPicVO.citeMessagePic);
        } else {
            // The text is read from the holder's citeText view at click time, so it shows whatever
            // that view displays then, not a copy taken when the listener was built.
            String messageText = holder.citeText.getText().toString();
            textProvider.showMessageDetail(context, messageText);
        }
    }
}
