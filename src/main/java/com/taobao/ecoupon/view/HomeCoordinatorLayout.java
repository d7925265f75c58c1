package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The coordinator of the work-mode home page: the header scrolls away above the session lists.
 * A very long pull on a list is handed here (onTrigger): the refresh view of the page, if it has
 * one, starts refreshing.
 */
public class HomeCoordinatorLayout extends CoordinatorLayout implements Refreshable {
    public HomeCoordinatorLayout(Context context) {
        super(context);
    }

    public HomeCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTrigger() {
        RefreshView refreshView = findRefreshView(this);
        if (refreshView != null && refreshView.canRefresh() && !refreshView.isRefreshing()) {
            refreshView.startRefresh();
        }
    }

    private static RefreshView findRefreshView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RefreshView) {
                return (RefreshView) child;
            }
            if (child instanceof ViewGroup) {
                RefreshView found = findRefreshView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
