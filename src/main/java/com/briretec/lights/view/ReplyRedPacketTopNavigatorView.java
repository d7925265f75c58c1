/*
 * Navigation bar with a fixed title. It inflates its layout, makes the shadow view and back button
 * visible, sets the title text and background, and attaches a listener to each of the two views.
 * Conversation info passed in is only kept in the protected conversation field and is not
 * displayed. The typing and destroy hooks do nothing.
 */
package com.briretec.lights.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.ConversationInfo;

public class ReplyRedPacketTopNavigatorView extends RelativeLayout implements TypingIndicatorView {

    private ImageView backButton;

    private TextView titleView;

    private View shadowView;

    protected ConversationInfo conversation;


    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and style 0, so initViews runs exactly once whichever constructor is used.
     */
    public ReplyRedPacketTopNavigatorView(Context context) {
        this(context, null);
    }

    public ReplyRedPacketTopNavigatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplyRedPacketTopNavigatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.ah_im_uikit_reply_red_packet_detail_navagator_view, this);
        backButton = (ImageView) findViewById(R.id.left_back_down);
        shadowView = findViewById(R.id.view_shadow);
        titleView = (TextView) findViewById(R.id.title);
        shadowView.setVisibility(VISIBLE);
        // The shadow view gets the back listener and the back button gets the close listener, each
        // holding a reference to this view.
        shadowView.setOnClickListener(new RedPacketNavBackListener(this));
        backButton.setOnClickListener(new RedPacketNavCloseListener(this));
        backButton.setVisibility(VISIBLE);
        titleView.setText("快捷回复详情");
        titleView.setBackgroundResource(R.drawable.ah_im_uikit_action_bar_dialog_style);
    }

    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        this.conversation = conversationInfo;
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void showTyping(AHIMConvTypingCommand command, AHIMConvTypingMessageContent typingMessageContent) {

    }

    @Override
    public void onDestroy() {

    }

}
