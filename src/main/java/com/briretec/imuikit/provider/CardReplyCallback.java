/*
 * Link callback for reply cards. A tapped url is normalised with LinkTextUtils.addHttpPrefix and,
 * when it is not empty, opened through PageJumpUtil. The Context is looked up from the chat
 * context at click time.
 */
package com.briretec.imuikit.provider;

import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.utils.LinkTextUtils;

class CardReplyCallback implements LinkTextUtils.OnLinkClickListener {
    final BaseCardReplyProvider provider;
    final ChatContext chatContext;

    CardReplyCallback(BaseCardReplyProvider baseCardReplyProvider, ChatContext chatContext) {
        this.provider = baseCardReplyProvider;
        this.chatContext = chatContext;
    }

    @Override
    public void onLinkClick(String url) {
        url = LinkTextUtils.addHttpPrefix(url);
        // A url that is null or empty after prefixing is dropped without any feedback.
        if (!TextUtils.isEmpty(url)) {
            PageJumpUtil.jumpToActivity(chatContext.getContext(), url);
        }
    }
}
