/*
 * Declares the chat input area's contract, extending ConversationView so it also takes
 * conversation info and exposes its content view. Callers set mode, placeholder, text, busy and
 * sending state, register callbacks for features, mentions, typing and panels, forward activity
 * results and show or hide the keyboard. sendMessage carries a message together with quote,
 * status, conversation and object ids.
 */
package com.briretec.imuikit.contract;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.briretec.im.model.AHIMMessage;
import com.briretec.imuikit.callback.MessageSendCallback;
import com.briretec.imuikit.chat.ChatCallback;
import com.briretec.imuikit.chat.ClickListener;
import com.briretec.consult.data.ReplyContent;
import com.briretec.imuikit.input.PanelCallback;
import com.briretec.imuikit.input.PanelSelectionListener;

import java.util.Map;

/**
 * 聊天输入视图
 */
public interface ChatInputView extends ConversationView {

    /**
     * 设置编辑模式
     */
    void setMode(int mode);
    /**
     * 设置占位文字
     */
    void setPlaceholder(String modeText);

    /**
     * 设置text内容
     */
    void setText(String text);

    /**
     * 获取输入视图
     */
    View getInputView();

    /**
     * 设置busy状态，不可操作
     */
    void setBusy(boolean isBusy);

    /**
     * Takes a CharSequence, so styled text can be passed, while setText takes a plain String.
     */
    void setInputText(CharSequence charSequence);

    /**
     * 清除输入内容
     */
    void clearInput();

    boolean isReady();

    /**
     * 重置、恢复默认样式
     */
    void reset2();

    /**
     * 显示回复
     */
    void showReply(ReplyContent reply);

    void onSend();

    void setTitleResource(int textId);

    void setSending(boolean isSending);

    void showDialog(String title, String msg, String content, boolean isEditEnable);

    void setFeatureListener(MessageSendCallback messageSendCallback);

    void setMentionListener(ChatCallback chatCallback);

    void setTypingListener(ClickListener clickListener);

    void setPanelListener(PanelCallback panelCallback);

    void setExtraPanelListener(PanelSelectionListener panelSelectionListener);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    boolean hasAttachments();

    boolean isEditable();

    void setPairValue(Pair<String, String> pairValue);

    void setItemEnabled(int itemId, boolean enable);

    void hideKeyboard();

    void showKeyboard();

    Map<String, String> getExtraParams();

    void sendMessage(AHIMMessage message, String quoteId, String status, String conversationId, String objectId);
}
