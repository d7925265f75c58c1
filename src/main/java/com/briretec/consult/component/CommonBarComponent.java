/*
 * Title bar for a service chat screen, inflated from a layout with a back button and a more
 * button. Back finishes the activity; more calls ServiceRegisterDialog.show with the stored
 * registration flag, conversation id and domain, plus a business type that prefers the live value
 * from the chat view's input controller over the one passed at construction. The typing,
 * conversation-info and destroy callbacks do nothing, and the bar is its own content view.
 */
package com.briretec.consult.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.consult.R;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.chatpage.ChatView;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.dialog.ServiceRegisterDialog;
import com.briretec.imuikit.model.ConversationInfo;

public class CommonBarComponent extends RelativeLayout implements View.OnClickListener, TypingIndicatorView {

    private Activity activity;
    private ChatView chatView;
    private String title;
    private String conversationId;
    private String domain;
    private boolean isRegister;
    private String bizType;

    public CommonBarComponent(Activity activity, ChatView chatView, String title, String conversationId, String domain, String bizType, boolean isRegister) {
        super(activity);
        this.title = title;
        this.activity = activity;
        this.conversationId = conversationId;
        this.domain = domain;
        this.isRegister = isRegister;
        this.chatView = chatView;
        this.bizType = bizType;
        initView();
    }

    /**
     * Inflates the layout into this view, so children are found on the bar itself; the title text
     * is fixed at construction.
     */
    private void initView() {
        inflate(activity, R.layout.ah_consult_service_title_bar, this);
        TextView textView = findViewById(R.id.title);
        textView.setText(title);
        findViewById(R.id.right_more).setOnClickListener(this);
        findViewById(R.id.left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_more) {
            // Every link of the chain is null-checked, and when any is missing or the type is
            // empty the last known bizType is kept. Because the field is overwritten, a type seen
            // once is reused on later clicks even if the controller no longer has one.
            if (chatView.getInputController() != null && chatView.getInputController().getConversationInfo() != null && chatView.getInputController().getConversationInfo().baseInfo != null && !TextUtils.isEmpty(chatView.getInputController().getConversationInfo().baseInfo.bizType)) {
                bizType = chatView.getInputController().getConversationInfo().baseInfo.bizType;
            }
            ServiceRegisterDialog.show(activity, isRegister, bizType, conversationId, domain);
        } else if (v.getId() == R.id.left_back) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void showTyping(AHIMConvTypingCommand command, AHIMConvTypingMessageContent content) {
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
    }

    @Override
    public ViewGroup getContentView() {
        return this;
    }

    @Override
    public void onDestroy() {

    }
}
