/*
 * Shows the other party's typing state in the chat input area by wrapping a TypingIndicatorView
 * and registering a typing listener with the client's conversation API. The constructor takes the
 * indicator's view and registers the listener at once, so the listener is live from construction
 * until onDestroy removes it. The last ConversationInfo is kept so that an indicator swapped in
 * through setContent receives it too. show and hide only toggle the visibility of the cached view.
 */
package com.briretec.imuikit.component;

import android.view.View;

import com.briretec.im.callback.TypingListener;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.ConversationInfo;

/**
 * 会话输入状态展示组件，监听对方输入中的回调
 *
 */
public class ConversationComponent implements InputComponentApi {

    protected ChatContext context;
    protected TypingIndicatorView content;
    protected View view;
    /**
     * Created with this component as its owner; the same instance is passed to both add and
     * remove, which is what lets onDestroy unregister it.
     */
    protected TypingListener listener = new ConversationTypingListener(this);
    protected ConversationInfo conversation;

    public ConversationComponent(ChatContext context, TypingIndicatorView content) {
        this.context = context;
        this.content = content;
        initView();
    }

    private void initView() {
        view = content.getContentView();
        context.getClient().getConversationApi().addConversationListener(listener);
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * After this call getView returns the new indicator's view; a conversation that was already
     * set is pushed to the new indicator so it starts out matching.
     */
    public void setContent(TypingIndicatorView content) {
        this.content = content;
        view = this.content.getContentView();
        if (conversation != null) {
            content.setConversationInfo(conversation);
        }
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        conversation = conversationInfo;
        content.setConversationInfo(conversationInfo);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroy() {
        context.getClient().getConversationApi().removeConversationListener(listener);
        if (content != null) {
            content.onDestroy();
        }
    }

    @Override
    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
