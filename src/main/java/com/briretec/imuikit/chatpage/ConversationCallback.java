package com.briretec.imuikit.chatpage;

import android.text.TextUtils;

import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;

/**
 * Result of the page's conversation fetch: keeps the conversation as the page's base info and
 * feeds the unread tip (unread @-count and the first unread @-message, the red packet addressed
 * to the user). A failure goes to the page's error handling (restart once or fall back to the
 * other engine).
 */
class ConversationCallback extends com.briretec.im.callback.ConversationCallback {
    final ChatPage page;

    ConversationCallback(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onConversation(AHIMConversation conv) {
        if (conv == null) {
            return;
        }
        runOnMain(() -> apply(conv));
    }

    void apply(AHIMConversation conv) {
        page.conversationInfo.baseInfo = conv;
        page.conversationType = parseCount(conv.unReadAtMeCount);
        page.conversationId = conv.firstUnreadAtMid;
        page.draftId = conv.firstUnreadAtMid;
        page.businessTag = conv.redPacketAtMeMid;
        page.setConversationInfo(page.conversationInfo);
        if (page.conversationType > 0 && !TextUtils.isEmpty(page.conversationId)) {
            page.sendCurrentTypeChanged();
        }
        if (!TextUtils.isEmpty(page.draftId)) {
            page.sendDraftChanged();
        }
        if (!TextUtils.isEmpty(page.businessTag)) {
            page.sendBusinessTagChanged();
        }
    }

    @Override
    public void onError(AHIMError error) {
        runOnMain(() -> page.handleConversationError(error));
    }

    static int parseCount(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void runOnMain(Runnable r) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            r.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
        }
    }
}
