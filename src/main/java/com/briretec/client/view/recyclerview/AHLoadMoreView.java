/*
 * Shows the state of the load-more row: a centred line of text for loading, no-more and error,
 * nothing visible when idle, and an optional caller view in place of the no-more text.
 * AHLoadMoreRecyclerView drives it through setState. The state field also gates clicks, which
 * reach the listener only in the error state.
 */
package com.briretec.client.view.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.client.uitils.DensityUtils;

/**
 * Footer of AHLoadMoreRecyclerView: shows loading, no-more (or the list's own no-more view) or an
 * error; tapping the error asks the listener to load again.
 */
public class AHLoadMoreView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_NO_MORE = 2;
    static final int STATE_ERROR = 3;

    private final TextView textView;
    private View noMoreView;
    private OnLoadMoreListener listener;
    /**
     * Package-private so the list can read it; setNoMoreView re-applies it.
     */
    int state = STATE_IDLE;

    public AHLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(0xff999999);
        // Fixed height of the text row; the row itself wraps this through its wrap_content height.
        int height = DensityUtils.dip2px(context, 40);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setOnClickListener(v -> {
            if (state == STATE_ERROR && listener != null) {
                listener.onLoadMore();
            }
        });
        // Starts idle, which keeps the text hidden until another state is set.
        setState(STATE_IDLE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setNoMoreView(View view) {
        if (noMoreView != null) {
            removeView(noMoreView);
        }
        noMoreView = view;
        if (view != null) {
            // Detaches the view from any earlier parent, since a view can have only one.
            if (view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        // Re-applies the current state so the new view's visibility matches it at once.
        setState(state);
    }

    void setState(int state) {
        this.state = state;
        // IDLE hides the text. NO_MORE with a custom view shows that view and hides the text.
        // Every other case shows the text.
        boolean customNoMore = state == STATE_NO_MORE && noMoreView != null;
        if (noMoreView != null) {
            noMoreView.setVisibility(customNoMore ? VISIBLE : GONE);
        }
        textView.setVisibility(state == STATE_IDLE || customNoMore ? GONE : VISIBLE);
        // IDLE sets no text and leaves the previous text in place, hidden.
        if (state == STATE_LOADING) {
            textView.setText("加载中...");
        } else if (state == STATE_NO_MORE) {
            textView.setText("没有更多了");
        } else if (state == STATE_ERROR) {
            textView.setText("加载失败，点击重试");
        }
    }
}
