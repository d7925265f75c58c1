/*
 * Implements an ActionBar backed by plain views held in fields: a title TextView, a container
 * holding at most one custom view, a home-as-up view, a background view and a root bar view. The
 * title and the custom view share the bar, so setting a custom view hides the title and setTitle
 * shows it again. The display flags only toggle view visibility. show, hide and isShowing act on
 * the root view and allow it to be null.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

public class BaseActionBar extends ActionBar {
    /**
     * Used to inflate custom layouts and to resolve string resources.
     */
    private Activity activity;
    //views
    private View actionBarView;
    private TextView titleView;
    private View customView;
    private View homeAsUpView;
    private View backgroundView;
    private ViewGroup customContainer;
    /**
     * Layout params applied to every custom view added to the container; params passed to
     * setCustomView are ignored.
     */
    private ViewGroup.LayoutParams customLayoutParams;

    //statuses
    private boolean showTitleEnabled;
    /**
     * Read only when the same custom view is set again, to decide whether the title is hidden.
     */
    private boolean showCustomEnabled;
    private boolean homeAsUpEnabled;
    private String title;

    @Override
    public void setCustomView(View view) {
        customView = view;
        //如果当前已经是同一个view，则不做切换
        if (customContainer.getChildCount() > 0 && customView == customContainer.getChildAt(0)) {
            // When the view is reused, the title is hidden only if custom display is enabled; a
            // different view always hides the title below.
            if (showCustomEnabled) {
                titleView.setVisibility(View.GONE);
            }
            return;
        }
        // Clearing first keeps the container at a single child, which the identity check against
        // getChildAt(0) relies on.
        customContainer.removeAllViews();
        customContainer.addView(customView, customLayoutParams);
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {
        // The supplied LayoutParams are dropped and customLayoutParams is used instead.
        setCustomView(view);
    }

    @Override
    public void setCustomView(int resId) {
        // Inflated without a parent, so the resource root's layout attributes are not applied.
        // Each call creates a new instance, so the same-view shortcut never applies here.
        customView = View.inflate(activity, resId, null);
        setCustomView(customView);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The cast requires a String; other CharSequence types, such as spanned text, throw
        // ClassCastException.
        this.title = (String) title;
        titleView.setText(this.title);
        // Setting a title always makes it visible, even after setDisplayShowTitleEnabled(false),
        // and showTitleEnabled is left unchanged.
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int resId) {
        this.title = activity.getString(resId);
        // Delegates to setTitle(CharSequence), so the title also becomes visible.
        setTitle(title);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        homeAsUpEnabled = showHomeAsUp;
        if (homeAsUpEnabled) {
            homeAsUpView.setVisibility(View.VISIBLE);
        } else {
            homeAsUpView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        showTitleEnabled = showTitle;
        if (showTitleEnabled) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        showCustomEnabled = showCustom;
        if (showCustomEnabled) {
            // Only the container is toggled; the title's visibility is left as it was.
            customContainer.setVisibility(View.VISIBLE);
        } else {
            customContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        backgroundView.setBackgroundDrawable(d);
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    @Nullable
    public CharSequence getTitle() {
        // The last string set, or null before any title has been set.
        return title;
    }

    @Override
    public void show() {
        if (actionBarView != null) {
            actionBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (actionBarView != null) {
            actionBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowing() {
        // False both when the root view is missing and when it is GONE or INVISIBLE.
        return actionBarView != null && actionBarView.getVisibility() == View.VISIBLE;
    }

    /*
    below are not implemented.
     */
    @Override
    public void setSelectedNavigationItem(int position) {

    }

    @Override
    public void setIcon(int resId) {

    }

    @Override
    public void setLogo(int resId) {

    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {

    }

    @Override
    public int getSelectedNavigationIndex() {
        return 0;
    }

    @Override
    public int getNavigationMode() {
        return 0;
    }

    @Override
    public void setNavigationMode(int mode) {

    }

    @Override
    public int getDisplayOptions() {
        return 0;
    }

    @Override
    public void setDisplayOptions(int options) {

    }

    @Override
    public void setDisplayOptions(int options, int mask) {

    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {

    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {

    }

    @Override
    public void setIcon(Drawable icon) {

    }

    @Override
    public void setLogo(Drawable logo) {

    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {

    }

    @Override
    public void setSubtitle(int resId) {

    }

    @Override
    @Nullable
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    @Nullable
    public Tab getSelectedTab() {
        return null;
    }

    @Override
    public Tab getTabAt(int index) {
        return null;
    }

    @Override
    public int getNavigationItemCount() {
        return 0;
    }

    @Override
    public int getTabCount() {
        return 0;
    }

    @Override
    public Tab newTab() {
        return null;
    }

    @Override
    public void addTab(Tab tab) {

    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {

    }

    @Override
    public void addTab(Tab tab, int position) {

    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {

    }

    @Override
    public void removeTab(Tab tab) {

    }

    @Override
    public void removeTabAt(int position) {

    }

    @Override
    public void removeAllTabs() {

    }

    @Override
    public void selectTab(Tab tab) {

    }

    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {

    }
}
