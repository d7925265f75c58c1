/*
 * Draws the title bar of the Q&A detail page in one of two styles chosen by setShowGroupAction,
 * which sets the visibilities, texts and click listeners of the inflated children. Group mode adds
 * a shadow, a down-arrow back button and a "more group Q&A" link; plain mode uses the normal back
 * button. The typing indicator and destroy callbacks do nothing.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.contract.TypingIndicatorView;

/**
 * 群问答 问答详情导航栏
 * 群问答样式显示一个更多问答切换
 */
public class LightsQuestionTopNavigatorView extends RelativeLayout implements TypingIndicatorView{
    private ImageView backButton;
    private ImageView backDownButton;
    private View shadowView;
    private TextView titleView;
    private TextView rightText;
    protected ConversationInfo conversationInfo;
    String conversationId;
    private boolean showGroupAction;

    public LightsQuestionTopNavigatorView(Context context) {
        this(context, null);
    }

    public LightsQuestionTopNavigatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightsQuestionTopNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Returns this so it can be chained with setShowGroupAction.
     */
    public LightsQuestionTopNavigatorView withConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    /**
     * The constructor sets no click listeners, so until this is called none of the buttons
     * respond.
     */
    public LightsQuestionTopNavigatorView setShowGroupAction(boolean showGroupAction) {
        this.showGroupAction = showGroupAction;
        updateViews();
        return this;
    }
    private void updateViews() {
        // Group mode shows the shadow and down-arrow button, a dialog-style title background and a
        // green "更多群问答" link; plain mode shows the regular back button on the action-bar colour
        // and removes the link. The title text is the same in both modes.
        if (showGroupAction) {
            shadowView.setVisibility(VISIBLE);
            shadowView.setOnClickListener(new QuestionNavBackListener(this));
            backDownButton.setOnClickListener(new QuestionNavCloseListener(this));
            backButton.setVisibility(GONE);
            backDownButton.setVisibility(VISIBLE);
            titleView.setText("问答详情");
            titleView.setBackgroundResource(R.drawable.ah_lights_action_bar_dialog_style);
            rightText.setText("更多群问答");
            rightText.setTextColor(Color.parseColor("#00b386"));
            rightText.setOnClickListener(new QuestionNavMoreListener(this));
        } else {
            shadowView.setVisibility(GONE);
            backButton.setVisibility(VISIBLE);
            backDownButton.setVisibility(GONE);
            titleView.setText("问答详情");
            titleView.setBackgroundResource(R.color.ahbase_actionbar_color);
            rightText.setVisibility(GONE);
            backButton.setOnClickListener(new QuestionNavBackListener2(this));
        }
    }

    private void initViews() {
        // Inflated in the constructor, so every child used by updateViews exists before either
        // setter is called.
        inflate(getContext(), R.layout.ah_lights_question_top_navagator_view, this);
        backButton = (ImageView)findViewById(R.id.left_back);
        backDownButton = (ImageView)findViewById(R.id.left_back_down);
        shadowView = (View)findViewById(R.id.view_shadow);
        titleView = (TextView)findViewById(R.id.title);
        rightText = (TextView)findViewById(R.id.right_text);
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        // Only stored; nothing in this class reads it.
        this.conversationInfo = conversationInfo;
    }

    @Override
    public void showTyping(AHIMConvTypingCommand msg, AHIMConvTypingMessageContent content) {

    }


    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void onDestroy() {

    }
}
