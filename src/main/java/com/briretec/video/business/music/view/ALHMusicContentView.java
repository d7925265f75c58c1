/*
 * Stacks a title bar, a divider line and one ALHMusicContentTabView per tab inside a FrameLayout,
 * with the tab pages placed below the divider. Only the current tab is VISIBLE. Action 1086
 * switches tabs and reports the new id to the observer; every other upward action goes straight to
 * the observer. Downward calls such as dispatchAction, updateSelection and getSelectedPosition
 * target the current tab, while loaded data is routed by tab id. setTrimTimeLimit must run before
 * setTabItems, because each tab copies the limits when it is built. setUiObserver must run before
 * any action arrives.
 */
package com.briretec.video.business.music.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.briretec.video.AppResources;
import com.briretec.video.business.music.audio.MusicMeta;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.ActionReceiver;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;
import com.briretec.video.framework.util.DrawableUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Music tab
 *
 */
public class ALHMusicContentView extends FrameLayout implements ActionHandler, ActionReceiver {
    /**
     * Null until setTabItems runs, and every lookup iterates it directly, so setTabItems must come
     * first.
     */
    private List<ALHMusicContentTabView> tabViews;
    private ActionHandler uiObserver;
    /**
     * Starts at 0; switchTab acts only when the requested id differs from this value.
     */
    private int currentTabId;
    private ALHTitleView titleView;
    private long trimMinTime;
    private long trimMaxTime;
    private long trimTotalTime;
    /**
     * Passed to each tab as its sourceType.
     */
    private int musicMode;

    public ALHMusicContentView(@NonNull Context context, int mode) {
        super(context);
        musicMode = mode;
        initLayout();

    }

    /**
     * Affects only tab views created by a later setTabItems call.
     */
    public void setTrimTimeLimit(long min, long max, long total) {
        this.trimMinTime = min;
        this.trimMaxTime = max;
        this.trimTotalTime = total;
    }

    public void setUiObserver(ActionHandler uiObserver) {
        this.uiObserver = uiObserver;
    }

    /**
     * Rebuilds the tab pages from the list; each page's id is MusicMeta.index, and every page
     * starts INVISIBLE until switchTab shows it.
     */
    public void setTabItems(List<MusicMeta> tabs) {
        titleView.setTabItems(tabs);
        tabViews = new ArrayList<>();
        // Drops the old tab pages before new ones are added, so repeated calls do not pile pages
        // on top of each other.
        removeTabViews();
        for (int i = 0; i < tabs.size(); i++) {
            MusicMeta item = tabs.get(i);
            ALHMusicContentTabView tabView = new ALHMusicContentTabView(getContext(), this, trimMinTime, trimMaxTime,
                trimTotalTime, item.index, musicMode);
            FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Offsets each page by the title height plus the 0.5dp divider. If 0.5dp comes out as
            // 1.5px, the int cast truncates it to 1.
            lp.topMargin =
                DrawableUtils2.getDimensionPx(AppResources.DimenRes.music_content_title_height) + (int)DrawableUtils2
                    .dipToPx(0.5F);
            addView(tabView, lp);
            tabView.setVisibility(View.INVISIBLE);
            tabViews.add(tabView);
        }

    }

    /**
     * Removes only tab pages, keeping the title and divider. Children are collected first, because
     * removing while indexing through getChildAt would shift later children down and skip some.
     */
    private void removeTabViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof ALHMusicContentTabView) {
                views.add(v);
            }
        }
        for (int i = 0; i < views.size(); i++) {
            this.removeView(views.get(i));
        }
    }

    private void initLayout() {
        setBackgroundColor(Color.WHITE);
        titleView = new ALHTitleView(getContext(), this);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DrawableUtils2
            .getDimensionPx(AppResources.DimenRes.music_content_title_height));
        addView(titleView, lp);

        View line = new View(getContext());
        line.setBackgroundColor(0xFFEDEDED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            (int)DrawableUtils2.dipToPx(0.5F));
        // The divider's top margin equals the title height, so it sits directly under the title.
        params.topMargin =
            DrawableUtils2.getDimensionPx(AppResources.DimenRes.music_content_title_height);
        addView(line, params);
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams response) {
        boolean hasHandled = false;
        switch (action) {
            // KEY_ID must hold an Integer for the unboxing into switchTab. The 1086 is consumed
            // here, and switchTab sends its own 1086 upward only when the tab actually changes.
            case 1086:
                // tab selection request; consumed even if the tab is already shown
                switchTab((Integer)params.get(EventKeys.KEY_ID));
                hasHandled = true;
                break;
            default:
        }
        if (hasHandled) {
            return true;
        }
        // Every action other than 1086 goes to the observer, which must already be set.
        if (uiObserver.handleAction(action, params, response)) {
            return true;
        }
        return false;
    }

    /**
     * Example: current 1, request 2. The observer gets 1086 with id 2, then tab 2 becomes visible
     * and calls showLoading, then tab 1 runs reapplySelection before it is hidden, then
     * currentTabId becomes 2. Returns false without any effect when the id equals the current one.
     */
    private boolean switchTab(int tabId) {
        if (tabId != currentTabId) {

            EventParams params = EventParams.obtain();
            params.put(EventKeys.KEY_ID, tabId);
            uiObserver.handleAction(1086, params, null);
            params.recycle();

            for (int i = 0; i < tabViews.size(); i++) {
                if (tabViews.get(i).getTabId() == tabId) {
                    tabViews.get(i).setVisibility(View.VISIBLE);
                    tabViews.get(i).showLoading();
                } else {
                    if (tabViews.get(i).getTabId() == currentTabId) {
                        tabViews.get(i).reapplySelection();
                    }
                    tabViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
            currentTabId = tabId;
            return true;
        }
        return false;
    }

    private ALHMusicContentTabView getCurrentContentTabView() {
        return findTabView(currentTabId);
    }

    /**
     * Linear search that returns the first page with a matching id, or null.
     */
    private ALHMusicContentTabView findTabView(int tabId) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i).getTabId() == tabId) {
                return tabViews.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchAction(int action, EventParams params, EventParams response) {
        ALHMusicContentTabView tabView = getCurrentContentTabView();
        if (tabView != null) {
            tabView.dispatchAction(action, params, response);
        }
        return false;
    }

    public void updateSelection(int playState, String id) {
        ALHMusicContentTabView tabView = getCurrentContentTabView();
        if (tabView != null) {
            tabView.updateSelection(playState, id);
        }
    }

    public int getSelectedPosition() {
        ALHMusicContentTabView tabView = getCurrentContentTabView();
        if (tabView != null) {
            return tabView.getSelectedPosition();
        }
        return -1;
    }

    public int getCurTabId() {
        return currentTabId;
    }

    // after music list is requested loaded.
    public void onTabDataLoaded(int tabId, List<MusicMaterialBean> data, boolean success, boolean hasNextPage) {
        ALHMusicContentTabView targetView = findTabView(tabId);
        if (targetView != null) {
            targetView.onDataLoaded(data, success, hasNextPage);
        }
    }
}
