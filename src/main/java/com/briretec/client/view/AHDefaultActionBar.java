/*
 * Builds an action bar by inflating a layout into itself, then wiring a back view, a title text
 * and a right-hand container for option views, and applying a white background with c3 back and
 * title colors. A subclass may return another layout from getLayoutResource, but it must still
 * contain left_back, fd_title and right_view, because initViews looks them up and uses them at
 * once. Clicks reaching onClick are reported to the OptionSelectedListener by view id, and getView
 * returns the bar itself for the ErrorViewContract.
 */
package com.briretec.client.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.client.base.view.ErrorViewContract;
import com.briretec.client.ui.R;

public class AHDefaultActionBar extends RelativeLayout implements View.OnClickListener, ErrorViewContract {

    private View backButton;
    private LinearLayout optionContainer;
    private TextView titleView;
    private OptionSelectedListener optionSelectedListener;
    public AHDefaultActionBar(Context context) {
        this(context, null);
    }

    public AHDefaultActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0xffffffff);
    }

    public AHDefaultActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Runs from the constructor, so an overriding getLayoutResource is called before the
        // subclass's own fields are initialized and should return a constant.
        LayoutInflater.from(getContext()).inflate(getLayoutResource(), this);
        backButton = findViewById(R.id.left_back);
        // Back clicks go to ActionBarClickListener, not to this class's onClick, so they are never
        // reported as option selections.
        backButton.setOnClickListener(new ActionBarClickListener(this));
        titleView = (TextView) findViewById(R.id.fd_title);
        optionContainer = (LinearLayout) findViewById(R.id.right_view);
        applyDefaultColors();
    }

    protected int getLayoutResource() {

        return R.layout.ahbase_default_actionbar;
    }

    private void applyDefaultColors() {
        setActionBarBackground(R.color.ahui_color_white);
        // getColor resolves the resource to an ARGB value for the text setters, whereas
        // setActionBarBackground takes the resource id itself.
        setBackBtnColor(getResources().getColor((R.color.ahui_color_c3)));
        setTitleColor(getResources().getColor((R.color.ahui_color_c3)));
    }

    @Override
    public void setTitleVisible(int visibility) {
        titleView.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setBackBtnColor(int color) {
        // Only has an effect when the inflated back view is an AHIconFont; for any other view type
        // the color is ignored.
        if (backButton instanceof AHIconFont) {
            ((AHIconFont) backButton).setTextColor(color);
        }
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void goBack() {
        // Needs the context to be an Activity; with any other context the cast fails, the
        // exception is swallowed and nothing happens.
        try {
            ((Activity) getContext()).onBackPressed();
        } catch (Exception ignore) {
        }
    }

    public void setActionBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void setActionBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setCustomView(View view) {
        setCustomView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCustomView(View view, LayoutParams params) {
        // A non-null view first removes every existing child, including the inflated back view,
        // title and option container, so the custom view fills the bar alone.
        if (view != null) {
            removeAllViews();
        }
        addView(view, params);
    }

    public void setBackBtnVisible(int visibility) {
        backButton.setVisibility(visibility);
    }
    @Override
    public void addViews(View... views) {
        if (optionContainer == null) {
            return;
        }
        // Existing options are always cleared first, so passing null or no views empties the
        // right-hand container; null entries are skipped in addOptionView.
        optionContainer.removeAllViews();
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            addOptionView(view);
        }
    }

    @Override
    public void setOptionSelectedListener(OptionSelectedListener listener) {
        this.optionSelectedListener = listener;
    }

    private void addOptionView(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without layout params get WRAP_CONTENT width and MATCH_PARENT height, so each
        // option spans the bar's height.
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        optionContainer.addView(view, lp);
    }

    @Override
    public void onClick(View v) {
        // Reports only the clicked view's id, so callers must tell options apart by giving them
        // distinct ids.
        if (optionSelectedListener != null) {
            optionSelectedListener.onOptionSelected(v.getId());
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
