/*
 * A chat input bar that inflates its layout into itself, so getContentView returns this view. It
 * wires a text watcher to the edit field and a click listener to the send button, and gives both
 * this view. It also holds the message callback set through setMessageHandler.
 */
package com.briretec.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.live.R;
import com.briretec.client.livebase.custom.LiveInputView;

public class AHChatInputView extends RelativeLayout implements LiveInputView {

    private static final String TAG = AHChatInputView.class.getCanonicalName();
    /**
     * inputEdit and messageHandler are package-private so other classes in this package can reach
     * them. messageHandler stays null until setMessageHandler is called.
     */
    EditText inputEdit;
    private TextView sendButton;
    MessageCallback messageHandler;

    public AHChatInputView(Context context) {
        super(context);
        initViews(context);
    }

    public AHChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AHChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.ah_live_chat_input_view, this);
        inputEdit = (EditText) findViewById(R.id.send_text);
        // getInputHint is called during construction, so an override runs before its subclass's
        // fields are set.
        inputEdit.setHint(getInputHint());
        inputEdit.addTextChangedListener(new TextLimitWatcher(this));
        sendButton = (TextView) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public EditText getInputView() {
        return inputEdit;
    }

    public View getSendBtnView() {
        return sendButton;
    }

    @Override
    public void setMessageHandler(MessageCallback messageCallback) {
        messageHandler = messageCallback;
    }

    @Override
    public View getContentView() {
        return this;
    }

    protected String getInputHint() {
        return "";
    }
}
