/*
 * Click handler for a text reply card. It asks the provider for the card's url and opens it
 * through PageJumpUtil in the chat's Context.
 */
package com.briretec.imuikit.provider;

import android.text.TextUtils;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.message.vo.CommonTextReplyTextCardVO;

class CommonReplyUrlClickListener implements View.OnClickListener {
    final CommonTextReplyTextCardVO card;
    final ChatContext chatContext;
    final CommonTextReplyTextProvider provider;

    CommonReplyUrlClickListener(CommonTextReplyTextProvider provider, CommonTextReplyTextCardVO card, ChatContext chatContext) {
        this.provider = provider;
        this.card = card;
        this.chatContext = chatContext;
    }

    @Override
    public void onClick(View v) {
        // Unlike the link callbacks, this url is used exactly as returned, without addHttpPrefix.
        String url = provider.getUrl(card);
        // A null or empty url turns the click into a no-op.
        if (!TextUtils.isEmpty(url)) {
            PageJumpUtil.jumpToActivity(chatContext.getContext(), url);
        }
    }
}
