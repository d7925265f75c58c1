/*
 * Keeps header and footer views in two vertical LinearLayouts that are registered once, at
 * construction, as the list's only header and footer. addHeaderView, addFooterView and the remove
 * methods then only change the contents of those containers, so views such as a refresh indicator
 * can be added or removed at any time, whatever state the adapter is in.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * For ListView that has header or footer
 * 代替直接使用：ListView addHeader和addFooter方法，通过此方法可以在后续的过程中动态的添加刷新等view
 */
public class ALHHeaderFooterListView extends ALHListViewEx {

    private LinearLayout headerContainer;
    private LinearLayout footerContainer;

    public ALHHeaderFooterListView(Context context) {
        super(context);
        initContainers();
    }

    private void initContainers() {
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setCacheColorHint(0);

        headerContainer = createContainer();
        footerContainer = createContainer();
        super.addHeaderView(headerContainer);
        super.addFooterView(footerContainer);
    }

    private LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // Full list width, with height wrapping the views it holds, so an empty container takes no
        // height.
        container.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void addHeaderView(View v) {
        headerContainer.addView(v);
    }

    @Override
    public void addFooterView(View v) {
        footerContainer.addView(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        // Returns true whether or not v was in the container.
        headerContainer.removeView(v);
        return true;
    }

    @Override
    public boolean removeFooterView(View v) {
        footerContainer.removeView(v);
        return true;
    }

}
