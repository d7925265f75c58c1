/*
 * Builds a fixed 48dp title bar in code at construction, so there is no layout to inflate. A title
 * given to setTitle is kept in a field and takes priority: setConversationInfo writes the title
 * view only while that field is empty, and never fills the field itself. Typing commands toggle
 * the subtitle, and any command other than TYPING, as well as onDestroy, hides it.
 */
package com.briretec.imuikit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.imuikit.contract.TypingIndicatorView;
import com.briretec.imuikit.model.ConversationInfo;

/**
 * The chat page's default title bar: a back arrow that closes the activity, the title, and a
 * subtitle that reads "对方正在输入..." while the other side is typing.
 */
public class TopNavigatorView extends RelativeLayout implements TypingIndicatorView {
    public static final String TYPING_TEXT = "对方正在输入...";

    protected ImageView backView;
    protected TextView titleView;
    protected TextView typingView;
    protected CharSequence title;

    public TopNavigatorView(Context context) {
        this(context, null);
    }

    public TopNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // 48dp in pixels, used for the bar's height and for both sides of the square back button.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // Match-parent width with the fixed height; setMinimumHeight also keeps 48dp as the
        // measured minimum.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        backView = new ImageView(context);
        // Fixed ids let callers find the back, title and typing views by id.
        backView.setId(R.id.ah_im_uikit_top_navigator_back);
        backView.setImageResource(R.drawable.ah_im_uikit_navigator_back);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        backView.setContentDescription("返回");
        backView.setOnClickListener(this::onBackClicked);
        LayoutParams backLp = new LayoutParams(height, height);
        backLp.addRule(ALIGN_PARENT_LEFT);
        backLp.addRule(CENTER_VERTICAL);
        addView(backView, backLp);

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setId(R.id.ah_im_uikit_top_navigator_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#333333"));
        // One line with an end ellipsis, so a long title is cut short instead of wrapping over the
        // subtitle.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        center.addView(titleView);
        typingView = new TextView(context);
        typingView.setId(R.id.ah_im_uikit_top_navigator_typing);
        typingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        typingView.setTextColor(Color.parseColor("#999999"));
        // Stays hidden until showTyping receives the TYPING command.
        typingView.setVisibility(GONE);
        center.addView(typingView);
        LayoutParams centerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered in the whole bar, regardless of the back button's width.
        centerLp.addRule(CENTER_IN_PARENT);
        addView(center, centerLp);
    }

    void onBackClicked(View v) {
        // Only an Activity context is handled; with any other context the back arrow does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    /**
     * A non-empty title blocks later setConversationInfo calls from replacing the text, while null
     * or an empty title lets them write it again.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Follows the subtitle's current visibility, which onDestroy also resets.
     */
    public boolean isTypingShown() {
        return typingView.getVisibility() == VISIBLE;
    }

    @Override
    public void showTyping(AHIMConvTypingCommand command, AHIMConvTypingMessageContent content) {
        // Only the TYPING command shows the subtitle; every other command, including null, hides
        // it.
        if (command == AHIMConvTypingCommand.CONV_TYPING_COMMAND_TYPING) {
            typingView.setText(TYPING_TEXT);
            typingView.setVisibility(VISIBLE);
        } else {
            typingView.setVisibility(GONE);
        }
    }

    @Override
    public void onDestroy() {
        typingView.setVisibility(GONE);
    }

    /**
     * The title is taken from the conversation (its name, else the stored title) unless the page
     * set one with setTitle.
     */
    @Override
    public void setConversationInfo(ConversationInfo conversationInfo) {
        // For example, after setTitle("A"), a conversation named "B" leaves "A" shown.
        if (!TextUtils.isEmpty(title) || conversationInfo == null) {
            return;
        }
        String name = conversationInfo.getConversationName();
        // Falls back to baseInfo.title only when the name is empty and baseInfo exists.
        if (TextUtils.isEmpty(name) && conversationInfo.baseInfo != null) {
            name = conversationInfo.baseInfo.title;
        }
        // With neither name available, the current text is kept; the title field is never changed
        // here, so the next call checks again.
        if (!TextUtils.isEmpty(name)) {
            titleView.setText(name);
        }
    }

    @Override
    public View getContentView() {
        // Callers add the bar itself to the page.
        return this;
    }
}
