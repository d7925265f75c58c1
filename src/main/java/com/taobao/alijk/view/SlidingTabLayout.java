/*
 * Keeps a horizontally scrolling tab bar in step with a ViewPager. setViewPager installs a
 * listener on the pager and fills an inner SlidingTabStrip with one title view per adapter page.
 * As the pager scrolls, that listener passes the position and fraction to the strip and scrolls
 * this view so the current tab sits near the left edge. It then relays every event to an optional
 * outside listener. Tab clicks go the other way and jump the pager to the clicked index. Title
 * colours change only after setSelectedAndNormalColors has been called.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.alijk.res.BaseResources;

import java.util.ArrayList;
import java.util.List;

public class  SlidingTabLayout extends HorizontalScrollView {


    /**
     * Lets callers choose indicator and divider colours per tab position; setCustomTabColorizer
     * hands the object to the strip.
     */
    public interface TabColorizer {

        int getIndicatorColor(int position);

        int getDividerColor(int position);

    }

    /**
     * Sole child of this scroll view, holding one tab view per page in adapter order, so a child
     * index is also a page index.
     */
    private final SlidingTabStrip tabStrip;

    /**
     * While nonzero, this layout is inflated for every tab and titles are looked up inside it by
     * titleViewId; with 0, plain TextViews from createDefaultTabView are used and recoloured
     * directly.
     */
    private int customTabLayoutId = BaseResources.LayoutIds.ddt_slide_tab_custom_title;

    private int titleViewId = BaseResources.ViewIds.ddt_tab_title;

    /**
     * Gap in pixels between the left edge and the tab scrolled to; the constructor sets it from 24
     * dp.
     */
    private int tabScrollOffset;

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Recolouring in scrollToTabOffset and setCurrentTab is skipped until
     * setSelectedAndNormalColors sets this, and that same call overwrites the two default colours
     * below.
     */
    private boolean colorsSet = false;

    private int selectedTextColor = getResources().getColor(BaseResources.ColorIds.selvodor_ui_color_00caab);

    private int normalTextColor = getResources().getColor(BaseResources.ColorIds.selvodor_ui_color_272636);

    /**
     * Read only in populateTabStrip, so it must be set before setViewPager or before a later
     * populateTabStrip call.
     */
    private int tabTextSizeDp = 16;

    /**
     * When true, the selected title gets fake bold; every other title is reset to normal weight on
     * each recolour.
     */
    private boolean useBold = false;

    private List<TextView> tabTitleViews = new ArrayList<TextView>();

    /**
     * Installed on the pager by setViewPager; it moves the strip and the scroll position first and
     * then forwards each event to pageChangeListener.
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state reported by the pager; onPageSelected uses it to tell a selection made while
         * idle from one made during a drag or settle.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabCount = tabStrip.getChildCount();
            // Drops positions that have no matching tab, including the case where the strip is
            // empty.
            if ((tabCount == 0) || (position < 0) || (position >= tabCount)) {
                // No tabs in the strip, or position is out of bounds, return
                return;
            }

            tabStrip.onPageScrolled(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Adds the part of the current tab already scrolled past, so the bar slides between
            // tabs: a tab 200 px wide at offset 0.25 adds 50 px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;

            scrollToTab(position, extraOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already moves the bar, so only a selection
            // made while idle needs this direct jump.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }


    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The strip is built only once, here; every later setter changes the strip or its children
     * rather than replacing it.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 24 dp in pixels: at density 2.0 this is 48.
        tabScrollOffset = (int) (getResources().getDisplayMetrics().density * 24);

        tabStrip = new SlidingTabStrip(context);
        // The strip matches this view's width, and fillViewport stretches it when the tabs
        // together are narrower than the viewport.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomColorizer(tabColorizer);
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setSelectedIndicatorHeight(int indicatorHeight) {
        tabStrip.setSelectedIndicatorThickness(indicatorHeight);
    }

    /**
     * Stores both colours and turns recolouring on; they appear on the next scroll, pager event or
     * setCurrentTab call.
     */
    public void setSelectedAndNormalColors(int selectedTextColor, int normalTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
        colorsSet = true;
    }

    public void setUseBold(boolean useBold) {
        this.useBold = useBold;
    }

    public void setTextSizeDP(int textSizeDP) {
        this.tabTextSizeDp = textSizeDP;
    }

    public void setBottomBorderColor(int color) {
        tabStrip.setBottomBorderColor(color);
    }

    public void setBottomBorderHeight(int bottomBorderHeight) {
        tabStrip.setDividerHeight(bottomBorderHeight);
    }

    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * Receives every pager event after this view has handled it; setting it does not touch the
     * pager itself.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Read only while the strip is being filled, so call it before setViewPager; pass 0 as
     * layoutResId for plain TextView tabs.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        customTabLayoutId = layoutResId;
        titleViewId = textViewId;
    }

    public void setIndicatorColor(int index, int color){
        tabStrip.setCustomColors(index, color);
    }

    public void setTabBackgroundColor(int tabBackgroundColor) {
        tabStrip.setBackgroundColor(tabBackgroundColor);
    }

    /**
     * Clears the existing tabs first, so a null pager leaves the strip empty. The pager's single
     * listener slot is replaced, so outside code should register through setOnPageChangeListener
     * on this view.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(new TabPageChangeListener());
            populateTabStrip();
        }
    }

    /**
     * Tab used when no custom layout is set. It is centred and bold, gets the theme's selectable
     * background on API 11 and up and all caps on API 14 and up, and has 16 dp of side padding.
     * Its params give zero width with weight 1 and a fixed height of 100 pixels. Its 12 sp text
     * size is overridden by populateTabStrip.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        textView.setTypeface(Typeface.DEFAULT_BOLD);
        if (Build.VERSION.SDK_INT >= 11) {
            final TypedValue value = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            textView.setBackgroundResource(value.resourceId);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            textView.setAllCaps(true);
        }

        int padding = (int) (getResources().getDisplayMetrics().density * 16);
        textView.setPadding(padding, 0, padding, 0);

        textView.setLayoutParams(new LinearLayout.LayoutParams(0, 100, 1));
        return textView;
    }

    /**
     * Rebuilds one tab per adapter page and needs a non-null pager that has an adapter. Each tab
     * must be a TextView itself or contain one with titleViewId, because the title is set on that
     * view.
     */
    public void populateTabStrip() {
        tabStrip.removeAllViews();

        final PagerAdapter adapter = viewPager.getAdapter();
        final View.OnClickListener tabClickListener = new TabClickListener();

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (customTabLayoutId != 0) {
                // The strip is passed as parent so the layout's params resolve; false stops
                // inflate from attaching it, since addView below does that.
                tabView = LayoutInflater.from(getContext()).inflate(customTabLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(titleViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // Lets a custom layout whose root is itself the TextView work even when titleViewId is
            // not found.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }
            tabTitleView.setText(adapter.getPageTitle(i));
            tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTextSizeDp);
            // One listener is shared by all tabs; onClick works out the index by comparing the
            // clicked view with each child.
            tabView.setOnClickListener(tabClickListener);
            tabTitleViews.add(tabTitleView);
            tabStrip.addView(tabView);
        }
    }

    /**
     * Recolours the titles for the given index without moving the pager or scrolling. It does
     * nothing before colours are set or when the index is at or past the tab count.
     */
    public void setCurrentTab(int currentTab) {
        if (!colorsSet) {
            return;
        }
        if (tabStrip.getChildCount() <= currentTab) {
            return;
        }
        updateTabTextColors(currentTab);
    }

    /**
     * Re-aligns the bar to the pager's current page each time this view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        scrollToTabOffset(tabIndex, positionOffset, false);
    }

    /**
     * Recolours the titles, then scrolls so the tab's left edge plus the offset sits
     * tabScrollOffset pixels from the left. For example, a tab at left 300 with offset 50 and a 48
     * px gap targets 302; HorizontalScrollView clamps the target to its scroll range.
     */
    private void scrollToTabOffset(int tabIndex, int positionOffset, boolean smooth) {
        final int tabCount = tabStrip.getChildCount();
        if (tabCount == 0 || tabIndex < 0 || tabIndex >= tabCount) {
            return;
        }

        View selectedChild = tabStrip.getChildAt(tabIndex);

        if (colorsSet) {
            updateTabTextColors(tabIndex);
        }

        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // A first tab at rest keeps a scroll of 0, so it stays flush with the left edge
            // instead of aiming for a negative target.
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= tabScrollOffset;
            }
            if (smooth) {
                smoothScrollTo(targetScrollX, 0);
            } else {
                scrollTo(targetScrollX, 0);
            }
        }
    }

    /**
     * Resets every title to the normal colour and weight, then marks only the given index. Every
     * tab is searched the same way, so with a custom layout each tab needs titleViewId, and with
     * layout id 0 each child must be a TextView.
     */
    private void updateTabTextColors(int tabIndex) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tabTitle = null;
            if (customTabLayoutId != 0) {
                tabTitle = (TextView) tabStrip.getChildAt(i).findViewById(titleViewId);
            } else {
                tabTitle = (TextView) tabStrip.getChildAt(i);
            }
            tabTitle.setTextColor(normalTextColor);
            tabTitle.getPaint().setFakeBoldText(false);
        }

        TextView tabTitle = null;
        if (customTabLayoutId != 0) {
            tabTitle = (TextView) tabStrip.getChildAt(tabIndex).findViewById(titleViewId);
        } else {
            tabTitle = (TextView) tabStrip.getChildAt(tabIndex);
        }
        if (useBold) {
            tabTitle.getPaint().setFakeBoldText(true);
        }
        tabTitle.setTextColor(selectedTextColor);
    }


    /**
     * Only views that are direct children of the strip match; the pager jumps without animation
     * while the bar scrolls smoothly to that tab.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i, false);
                    scrollToTabOffset(i, 0, true);
                    return;
                }
            }
        }
    }

    public void setSelectedIndicatorPaddingOneSide(int indicatorMargin) {
        tabStrip.setIndicatorMargin(indicatorMargin);
    }

    public void setIndicatorRadius(int radius){
        tabStrip.setIndicatorCornerRadius(radius);
    }

    /**
     * Returns a fixed 100, the same pixel height createDefaultTabView gives default tabs; it does
     * not measure the strip.
     */
    public int getTabStripHeight() {
        return 100;
    }

}
