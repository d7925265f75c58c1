/*
 * Implements the footer by inflating a layout that holds a load-more area, a hint text and an
 * image, and switching all three for each state. Each show method sets the image, the visibility
 * and the click flag together. The load-more area is clickable after showLoadMore and showFail and
 * not after showLoading or setNoMore. Hint texts start from built-in defaults, and setHints
 * replaces them for the next state change.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.client.ae.ResourceIds;

public class DefaultFooterLayout extends BaseFooterLayout {

    View loadMoreView;
    private ImageView loadingView;
    private TextView hintView;

    private String noMoreText = "没有更多内容了";
    private String loadMoreText = "点击加载更多";
    private String loadingText = "正在加载";
    private String retryText = "点击重新加载";

    /**
     * Inflates into this view before initViews looks up the children, and stays hidden until a
     * show method or setNoMore makes it visible.
     */
    public DefaultFooterLayout(Context context, LoadMoreListener listener) {
        super(context, listener);
        inflate(context, ResourceIds.layout.tm_mui_view_getmore_footer, this);
        initViews();
        setVisibility(View.GONE);
    }

    private void initViews() {
        loadMoreView = findViewById(ResourceIds.id.list_getmore_foot);
        loadMoreView.setOnClickListener(new FooterClickListener(this));
        hintView = (TextView) findViewById(ResourceIds.id.list_getmore_foot_tv);
        loadingView = (ImageView) findViewById(ResourceIds.id.list_getmore_progress);
    }

    @Override
    public boolean isClickable() {
        return loadMoreView.isClickable();
    }

    @Override
    public void showLoading() {
        loadMoreView.setClickable(false);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // The animated drawable has to be set before getDrawable reads it; the instanceof test
        // also rules out null, and a drawable that is not an AnimationDrawable is shown without
        // being started.
        loadingView.setImageResource(ResourceIds.drawable.jk_common_loading_more);
        final Drawable drawable = loadingView.getDrawable();
        if (drawable != null && drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
        hintView.setText(loadingText);
    }

    @Override
    public void showLoadMore() {
        loadMoreView.setClickable(true);
        loadingView.setImageResource(ResourceIds.drawable.tm_load_cat_full);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        hintView.setText(loadMoreText);
    }

    @Override
    public void showFail() {
        loadMoreView.setClickable(true);
        loadingView.setImageResource(ResourceIds.drawable.tm_load_cat_fail);
        loadingView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        hintView.setText(retryText);
    }

    @Override
    public void setNoMore(boolean isEmpty) {
        setVisibility(View.VISIBLE);
        if (isEmpty) {
            hintView.setText(noMoreText);
        } else {
            hintView.setVisibility(View.GONE);
            loadMoreView.setVisibility(View.GONE);
        }
        // The end image is set and then hidden in the same call, and taps stay off in both
        // branches.
        loadingView.setImageResource(ResourceIds.drawable.tm_load_cat_end);
        loadingView.setVisibility(View.GONE);
        loadMoreView.setClickable(false);
    }

    @Override
    public void setHints(String noMoreText, String loadingText, String retryText, String loadMoreText) {
        if (noMoreText != null) {
            this.noMoreText = noMoreText;
        }
        if (loadingText != null) {
            this.loadingText = loadingText;
        }
        if (retryText != null) {
            this.retryText = retryText;
        }
        if (loadMoreText != null) {
            this.loadMoreText = loadMoreText;
        }
    }

    @Override
    public ImageView getLoadingView() {
        return loadingView;
    }

    @Override
    public TextView getHintView() {
        return hintView;
    }
}
