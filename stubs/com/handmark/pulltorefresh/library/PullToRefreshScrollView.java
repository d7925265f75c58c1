// Stand-in for the pull-to-refresh library's ScrollView variant (the library parts the tree lacks).
// The refreshable view is a plain ScrollView; a pull starts at its top (and, in BOTH/END mode, at
// its bottom).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final int getPullToRefreshScrollDirection() {
        return 1;
    }

    @Override
    protected View b(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean f() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean g() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        return child != null && scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
