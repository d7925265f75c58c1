/*
 * Wraps a pull-to-refresh scroll view and exposes two areas inside it: a content area where added
 * views stack vertically, and a footer area. initView inflates the layout into this view and
 * caches the scroll view, the content container and the footer container, so every other method
 * depends on it having run from a constructor. Content views are chained with RelativeLayout BELOW
 * rules, using ids derived from the child count and tracked in childIds. The refresh listener and
 * the programmatic refresh are passed straight to the scroll view.
 */
package com.taobao.alijk.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.taobao.selvodor.dr.consult.ConsultResources;

import java.util.ArrayList;
import java.util.List;

public class ZPullToRefreshScrollViewLayout extends RelativeLayout {

    private List<Integer> childIds = new ArrayList();
    private PullToRefreshScrollView scrollView;
    private Context context;
    private RelativeLayout contentLayout;
    private RelativeLayout footLayout;

    public ZPullToRefreshScrollViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public ZPullToRefreshScrollViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZPullToRefreshScrollViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated tree becomes children of this layout, which is why
        // the findViewById calls on this find them next.
        LayoutInflater.from(this.context).inflate(ConsultResources.Layout2.z_selvodor_pull_to_refresh_scrollview_layout, this, true);
        this.scrollView = (PullToRefreshScrollView) this.findViewById(ConsultResources.Id.z_selvodor_pull_to_refresh);
        this.scrollView.setPullToRefreshEnabled(true);
        this.contentLayout = (RelativeLayout) this.findViewById(ConsultResources.Id.z_selvodor_pull_to_refresh_context);
        this.footLayout = (RelativeLayout) this.findViewById(ConsultResources.Id.z_selvodor_pull_to_refresh_foot);
    }


    /**
     * 设置底部view
     *
     * @param view
     */
    public void setPullToRefreshFootView(View view) {
        // Footer views are full width and centred in footLayout, so adding several centres them
        // all on top of each other rather than stacking them.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        footLayout.addView(view, layoutParams);
    }

    /**
     * Appends a view below the last one added. The id is the child count plus one, so the first
     * view gets 1, the second 2, and so on; e.g. with two children already, the view gets id 3 and
     * a BELOW rule on id 2 (the last entry in childIds) with an 18 pixel top margin. The numbering
     * assumes contentLayout holds only views added here.
     */
    public void addContentView(View contextView) {
        LayoutParams contentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int pid = contentLayout.getChildCount();
        if (pid == 0) {
            // The first view is pinned to the top with no margin, and later views hang below it.
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            pid = pid + 1;
            contextView.setId(pid);
            contentLayout.addView(contextView, contentLayoutParams);
            childIds.add(pid);
        } else {
            //获取最后一个view的id
            contentLayoutParams.addRule(RelativeLayout.BELOW, childIds.get(childIds.size()-1));
            contentLayoutParams.topMargin = 18;
            pid = pid + 1;
            contextView.setId(pid);
            contentLayout.addView(contextView, contentLayoutParams);
            childIds.add(pid);
        }
    }

    /**
     * The listener is handed to the inner scroll view unchanged.
     */
    public void setOnRefreshListener(PullToRefreshBase.e refreshListener) {
        scrollView.setOnRefreshListener(refreshListener);
    }

    /**
     * 刷新
     */
    public void startRefreshing() {
        scrollView.setRefreshing();
    }
}
