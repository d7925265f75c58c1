package com.briretec.imuikit.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.ComposerView;
import com.briretec.imuikit.model.ConversationInfo;

/**
 * The tip at the top right of the message list that points at unread messages that mention the
 * user ("N条@我的消息") or a red packet addressed to the user ("[红包]有人给你发了红包"). A tap
 * asks the list to jump to the message (onMentionSelected) and to mark it read (onTextChanged);
 * the list clears the tip once the message is on screen.
 */
public class UnreadTipView implements ComposerView {
    protected final ChatContext chatContext;
    protected final TextView tipView;
    protected ComposerListener listener;
    /** The message a tap jumps to. */
    protected String targetMessageId;
    protected int mentionCount;
    protected String redPacketMessageId;

    public UnreadTipView(ChatContext chatContext) {
        this.chatContext = chatContext;
        tipView = new TextView(chatContext.getContext());
        float density = chatContext.getContext().getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        tipView.setPadding(h, v, h, v);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tipView.setTextColor(Color.parseColor("#00B386"));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(16 * density);
        tipView.setBackground(bg);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(this::onTipClicked);
    }

    void onTipClicked(View v) {
        String target = targetMessageId;
        clearComposer();
        if (listener != null && !TextUtils.isEmpty(target)) {
            listener.onMentionSelected(target);
            listener.onTextChanged(target);
        }
    }

    /** Count of unread messages that mention the user, and the first of them. */
    @Override
    public void setPlaceholderAt(int count, String firstMessageId) {
        mentionCount = count;
        if (count > 0 && !TextUtils.isEmpty(firstMessageId)) {
            targetMessageId = firstMessageId;
            show(count + "条@我的消息");
        }
    }

    /** The message whose appearance on screen ends the tip; it is also where a tap jumps. */
    @Override
    public void insertText(String messageId) {
        if (!TextUtils.isEmpty(messageId) && TextUtils.isEmpty(targetMessageId)) {
            targetMessageId = messageId;
            show(mentionCount > 0 ? mentionCount + "条@我的消息" : "有人@我");
        }
    }

    /** A red packet addressed to the user; shown when no mention tip is up. */
    @Override
    public void setDraft(String messageId) {
        redPacketMessageId = messageId;
        if (!TextUtils.isEmpty(messageId) && tipView.getVisibility() != View.VISIBLE) {
            targetMessageId = messageId;
            show("[红包]有人给你发了红包");
        }
    }

    @Override
    public void clearComposer() {
        targetMessageId = null;
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void setComposerListener(ComposerListener composerListener) {
        this.listener = composerListener;
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
    }

    @Override
    public View getContentView() {
        return tipView;
    }

    public boolean isShown() {
        return tipView.getVisibility() == View.VISIBLE;
    }

    public CharSequence getText() {
        return tipView.getText();
    }

    public String getTargetMessageId() {
        return targetMessageId;
    }

    protected void show(String text) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
    }
}
