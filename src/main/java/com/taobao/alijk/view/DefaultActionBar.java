/*
 * Builds the bar from an inflated layout and keeps references to the back button, title and option
 * row it finds there. Every setter checks these for null, so a layout set in PushAppProperties
 * that lacks any of these views still works. Options are tagged text views whose clicks come back
 * through onClick, which turns the tag into a code for the listener. The listener field is read at
 * click time, so a listener set after setOptions still receives later clicks.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.taobao.selvodor.push.PushAppProperties;

/**
 * The action bar the screens use when no other is supplied: a back button, a title and a row of
 * text options on the right. Its layout is the one the start set in PushAppProperties, else the
 * white doctor bar.
 */
public class DefaultActionBar extends RelativeLayout implements CustomActionBar, View.OnClickListener {

    private View backButton;
    private TextView titleView;
    private LinearLayout optionContainer;
    private OptionSelectedListener optionSelectedListener;

    public DefaultActionBar(Context context) {
        this(context, null);
    }

    public DefaultActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A non-zero id in PushAppProperties wins; zero means none was set, so 0 picks
        // selvodor_common_dr_white_actionbar.
        int layout = PushAppProperties.actioBarResId != 0 ? PushAppProperties.actioBarResId
                : R.layout.selvodor_common_dr_white_actionbar;
        // Inflating with this bar as the root attaches the layout's views under it, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(layout, this);
        backButton = findViewById(R.id.left_back);
        titleView = (TextView) findViewById(R.id.fd_title);
        optionContainer = (LinearLayout) findViewById(R.id.right_view);
        if (backButton != null) {
            // Back clicks go to a BarClickListener that is given this bar.
            backButton.setOnClickListener(new BarClickListener(this));
        }
    }

    @Override
    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    @Override
    public void setTitleVisible(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Replaces the options with one text view a tag, showing its text or else its name; a click
     * reports the tag's code.
     */
    @Override
    public void setOptions(MessageTag... tags) {
        // Old options go first, so a null tag array leaves an empty row rather than stale options,
        // and an empty array shows an empty row.
        clearOptions();
        if (tags == null || optionContainer == null) {
            return;
        }
        for (MessageTag tag : tags) {
            TextView option = new TextView(getContext());
            // Only a null text falls back to the name.
            option.setText(tag.getText() != null ? tag.getText() : tag.getName());
            // The tag rides on the view so onClick can recover the MessageTag without a separate
            // lookup.
            option.setTag(tag);
            option.setGravity(android.view.Gravity.CENTER);
            // These are raw pixels, not dp.
            option.setPadding(20, 0, 20, 0);
            option.setOnClickListener(this);
            optionContainer.addView(option, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showOptions();
    }

    @Override
    public void clearOptions() {
        if (optionContainer != null) {
            optionContainer.removeAllViews();
        }
    }

    @Override
    public void showOptions() {
        if (optionContainer != null) {
            optionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setActionBarStyle(Style style) {
        // Any other style, including null, gets a white background.
        if (style == Style.GREEN) {
            setActionBarBackground(R.color.selvodor_ui_color_green_00b4a4);
        } else if (style == Style.GRAY) {
            setActionBarBackground(R.color.selvodor_ui_color_gray_f5f5f5);
        } else {
            setActionBarBackground(R.color.ddt_white);
        }
    }

    public void setActionBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    @Override
    public void setBackBtnVisible(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    /**
     * Same as the system back key of the hosting activity; other contexts are left alone.
     */
    public void goBack() {
        // A context that is not itself an Activity, such as a wrapper around one, makes this do
        // nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set, and views without a MessageTag tag, are ignored.
        if (optionSelectedListener != null && v.getTag() instanceof MessageTag) {
            optionSelectedListener.onOptionSelected(((MessageTag) v.getTag()).getCode());
        }
    }
}
