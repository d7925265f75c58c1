// Stand-in for the UI kit's SmoothScrollFeature: while its host list flings, the image loads of the
// rows on screen wait; when the list comes to rest they go on.
package com.taobao.uikit.extend.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.AbsFeature;

public class SmoothScrollFeature extends AbsFeature<ListView> implements AbsListView.OnScrollListener {
    private int scrollState = SCROLL_STATE_IDLE;

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    public int getScrollState() {
        return scrollState;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_FLING) {
            apply(view, true);
        } else if (state == SCROLL_STATE_IDLE) {
            apply(view, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void apply(View view, boolean pause) {
        if (view instanceof TUrlImageView) {
            ImageLoadFeature feature = ((TUrlImageView) view).getmImageLoad();
            if (pause) {
                feature.pause();
            } else {
                feature.resume();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), pause);
            }
        }
    }
}
