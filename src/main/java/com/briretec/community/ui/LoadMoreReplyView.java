/*
 * Load-more row for replies. It inflates ah_view_load_more_reply, keeps references to the label
 * and three state views, and lets setState choose which state view is visible.
 */
package com.briretec.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadMoreReplyView extends FrameLayout {

    private TextView loadMoreTextView;
    private View loadingView;
    private View defaultView;
    private View errorView;

    public LoadMoreReplyView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated and looked up during construction, so setLoadMoreText and setState
        // can be called as soon as the view exists.
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.ah_view_load_more_reply, this);
        loadMoreTextView = findViewById(R.id.tv_load_more);
        loadingView = findViewById(R.id.view_loading);
        defaultView = findViewById(R.id.view_default);
        errorView = findViewById(R.id.view_error);
    }

    public void setLoadMoreText(String loadMoreText) {
        loadMoreTextView.setText(loadMoreText);
    }

    public void setState(int state) {
        // Codes are 0 for the default view, 1 for loading and 2 for error. Any other value leaves
        // visibility and clickability as they were.
        switch (state) {
            case 0:
                // 默认状态
                defaultView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                setClickable(true);
                break;
            case 1:
                // loading
                loadingView.setVisibility(VISIBLE);
                defaultView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                // Not clickable while loading, so taps are not handled as clicks until the state
                // returns to 0 or 2.
                setClickable(false);
                break;
            case 2:
                // 错误状态
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                defaultView.setVisibility(GONE);
                setClickable(true);
                break;
        }
    }
}
