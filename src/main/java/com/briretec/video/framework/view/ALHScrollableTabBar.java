/*
 * A two-tab bar built on the cursor tab bar: it fills itself with two fixed titles, styles each
 * tab view, and reports every tab selection to the given ActionHandler as action 1010. A ViewPager
 * can be attached; its page changes reach the bar through a TabBarPageChangeListener, and
 * setCurrentTab defers its update through TaskScheduler.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.util.TypedValue;

import androidx.viewpager.widget.ViewPager;

import com.briretec.video.AppResources;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.util.HandlerUtil.TaskScheduler;

import java.util.ArrayList;

public class ALHScrollableTabBar extends ALHScrollableTabBarWithCursor {

    /**
     * Computed once, when the class loads, from 40dp; used as both left and right padding on every
     * tab view.
     */
    public static final int tabPadding = DrawableUtils2.dipToPxInt(40);
    /**
     * Stays null until setViewPager gets a non-null pager, and setCurrentTab does nothing while it
     * is null.
     */
    ViewPager viewPager;
    private ActionHandler dispatcher;


    public ALHScrollableTabBar(Context context,ActionHandler dispatcher) {
        super(context);
        this.dispatcher = dispatcher;
        resetCursorState();
    }

    private void resetCursorState() {
        ArrayList<ALHBaseScrollableTabBar.TabData> list = new ArrayList<>();
        ALHBaseScrollableTabBar.TabData tabData = new ALHBaseScrollableTabBar.TabData();
        tabData.title = "视频";
        list.add(tabData);

        tabData = new ALHBaseScrollableTabBar.TabData();
        tabData.title = "照片";
        list.add(tabData);

        // List order sets the tab indexes, so the first title is index 0 and the second is index
        // 1.
        setData(list);
    }

    public void setCurrentTab(final int index){
        if (viewPager == null) {
            return;
        }
        // The update runs later in TabBarUpdateRunnable, not on this call.
        TaskScheduler.schedule(2,
                new TabBarUpdateRunnable(this, index));
    }

    @Override
    protected void onTabViewCreated(ALHBaseScrollableTabBar.TabView tabView, int position) {
        super.onTabViewCreated(tabView, position);

        // The size is already converted from dp to pixels, so the pixel unit keeps it from being
        // scaled twice.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX,DrawableUtils2.dipToPxInt(16));
        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        tabView.setTextColor(DrawableUtils2.getColor2(AppResources.ColorRes2.default_white));
    }

    @Override
    protected void onTabSelected(int currentIndex, int preIndex) {
        super.onTabSelected(currentIndex, preIndex);
        EventParams params = EventParams.obtain();
        // PAGE_INDEX carries the new index. SWITCH_PAGE is false when the same tab is chosen again.
        params.put(EventKeys.PAGE_INDEX, currentIndex);
        params.put(EventKeys.SWITCH_PAGE, (preIndex != currentIndex));
        dispatcher.handleAction(1010, params, null);
        // The params are recycled as soon as handleAction returns, so the handler must not keep a
        // reference to them.
        params.recycle();
    }

    protected void setTouchState(int pressedIndex) {
        // The pressed index becomes the selected, left and right index all at once.
        setSelectedTabIndex(pressedIndex);
        setLeftTabIndex(pressedIndex);
        setRightTabIndex(pressedIndex);
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new TabBarPageChangeListener(this));
    }
}
