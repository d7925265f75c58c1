/*
 * Input bar for chat and questions: it inflates a text field, a send button and a question toggle,
 * and wires each one to a listener in this package. Those listeners read the package-visible
 * editText, sendButton and messageHandler fields directly. The toggle's selected state decides
 * whether a send goes out as a question or as plain text.
 */
package com.briretec.live.consult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.live.res.R;
import com.briretec.client.livebase.custom.LiveInputView;

public class AHChatQuestionInputView extends RelativeLayout implements LiveInputView {
    private static final String TAG = AHChatQuestionInputView.class.getName();
    EditText editText;
    TextView sendButton;
    private View questionToggle;
    /**
     * Stays null until setMessageHandler is called, and SendClickListener ignores taps while it is
     * null.
     */
    MessageCallback messageHandler;

    public AHChatQuestionInputView(Context context) {
        super(context);
        initView(context);
    }

    public AHChatQuestionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AHChatQuestionInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.live_consult_chat_input_view, this);
        setOnClickListener(new QuestionInputClickListener(this));

        editText = findViewById(R.id.send_text);
        // getInputHint is overridable and is called from the constructor, so a subclass can supply
        // a different hint.
        editText.setHint(getInputHint());
        editText.addTextChangedListener(new InputLengthWatcher(this));

        sendButton = findViewById(R.id.send_btn);
        questionToggle = findViewById(R.id.tv_question);
        questionToggle.setOnClickListener(new QuestionToggleClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    /**
     * Read by SendClickListener at send time to choose between a question and plain text.
     */
    public boolean isQuestionSelected() {
        return questionToggle.isSelected();
    }

    @Override
    public EditText getInputView() {
        return editText;
    }

    public View getSendBtnView() {
        return sendButton;
    }

    @Override
    public void setMessageHandler(MessageCallback callback) {
        messageHandler = callback;
    }

    @Override
    public View getContentView() {
        return this;
    }

    protected String getInputHint() {
        return "请输入你想咨询的问题";
    }
}
