/*
 * Lays out menu item views as pages of grids inside a ViewPager. Each added item goes into the
 * last GridView until that grid holds row*column items, and then a new GridView page is created.
 * The outer class owns two lists. itemViews keeps every added item in order. gridViews holds the
 * pages and is shared by reference with GridPagerAdapter, so a new page reaches the pager once
 * notifyDataSetChanged runs. Each GridView has its own GridItemAdapter that returns the stored
 * views directly. The page-size check reads row and column on every append, but a grid's column
 * width is fixed when that grid is created.
 */
package com.taobao.selvodor.view.message;


import com.taobao.alijk.view.message.MenuChatItemView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.alijk.view.banner.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultMessageWorkTopViewPage extends LinearLayout {
    /**
     * Pages of the pager. This same list instance is handed to GridPagerAdapter, so it must be
     * changed in place and never replaced.
     */
    private List<GridView> gridViews = new ArrayList<>();
    private GridPagerAdapter pagerAdapter;
    private View rootView;
    private Context context;
    private ViewPager viewPager;
    /**
     * Every item added since the last clearItems, in insertion order, across all pages.
     */
    private List<View> itemViews = new ArrayList<View>();
    /**
     * A page holds row*column items; with the defaults 2 and 4 that is 8 items per page.
     */
    public int row = 2;
    public int column = 4;

    public int itemHeight = 10;

    public ConsultMessageWorkTopViewPage(Context context,
                                         AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ConsultMessageWorkTopViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ConsultMessageWorkTopViewPage(Context context) {
        super(context);
        initView(context);
    }

    public List<View> getItemViewList(){
        return itemViews;
    }

    /**
     * Called by each constructor. It inflates the layout with this view as parent, so the layout's
     * children attach here, then points the pager at an adapter over gridViews.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(ConsultResources.Layout2.selvodor_dr_consult_message_worktop_grid, this);
        pagerAdapter = new GridPagerAdapter(gridViews);
        viewPager = (ViewPager) rootView
                .findViewById(ConsultResources.Id.selvodor_dr_consult_message_worktop_input_viewpage);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Records the item, places it on the last page or a new one, then tells the pager that the
     * page count may have grown.
     */
    public void addItemView(MenuChatItemView view){
        itemViews.add(view);
        appendToGrid(view);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Drops all pages and items so the pager redraws with zero pages. The next addItemView starts
     * again from an empty first grid.
     */
    public void clearItems(){
        gridViews.clear();
        itemViews.clear();
        pagerAdapter.notifyDataSetChanged();
    }

    public void setRow(int row){
        this.row = row;
    }

    /**
     * Affects page capacity from the next append on, but sets column width only for grids created
     * afterwards.
     */
    public void setColume(int colume){
        this.column = colume;
    }

    /**
     * Converts the dip value to pixels with the given context before storing it.
     */
    public void setItemHeight(Context context, int itemHeight){
        this.itemHeight = SystemUtils.dipToPixels(context,itemHeight);
    }

    /**
     * A null view is ignored. Otherwise the item count in the last grid's adapter decides whether
     * a new grid is needed.
     */
    private void appendToGrid(MenuChatItemView view){
        if (null == view){
            return;
        }

        GridView grideview = null;
        if (gridViews.size() > 0){
            grideview = gridViews.get(gridViews.size()-1);
        }
        GridItemAdapter gridItemAdapter = null;
        // With no grid yet, childCount stays 0, and 0 % (row*column) is 0, so the first item
        // always opens a page. With 2x4, counts of 0 and 8 open a new page, and counts from 1 to 7
        // reuse the last one.
        int childCount = 0;
        if (null != grideview){
            gridItemAdapter = (GridItemAdapter) (grideview.getAdapter());
            childCount = gridItemAdapter.getCount();
        }

        // Start a new page once the last grid is full
        if (childCount % (row*column) == 0){
            grideview = new GridView(context);
            grideview.setGravity(Gravity.CENTER);
            grideview.setBackgroundColor(getResources().getColor(ConsultResources.ColorRes2.white));
            grideview.setNumColumns(GridView.AUTO_FIT);

            // Column width is screen width divided by column, for example 1080 px / 4 = 270 px, so
            // AUTO_FIT fits about column cells per row.
            grideview.setColumnWidth(DisplayUtils.getScreenWidth(context)/column);
            gridItemAdapter = new GridItemAdapter();
            grideview.setAdapter(gridItemAdapter);

            // The new page reaches the pager through the shared list.
            gridViews.add(grideview);
        }

        gridItemAdapter.addView(view);

        // Refreshes only this grid; the pager itself is refreshed in addItemView.
        gridItemAdapter.notifyDataSetChanged();
    }

    /**
     * Serves each GridView as a whole page. The stored view is added to the container on
     * instantiate and removed on destroy, so page views are kept and reused rather than rebuilt.
     */
    private class GridPagerAdapter extends PagerAdapter {
        private List<GridView> gridViews;

        private GridPagerAdapter(List<GridView> gridViews) {
            this.gridViews = gridViews;
        }

        @Override
        public int getCount() {
            if (gridViews == null) {
                return 0;
            }
            return gridViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (gridViews.size() > 0) {
                container.addView(gridViews.get(position));
                return gridViews.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (gridViews.size() > 0) {
                container.removeView(gridViews.get(position));
            }
        }
    }

    /**
     * Holds views that are already built and returns them unchanged from getView, ignoring
     * convertView, so the grid recycles no views.
     */
    private class GridItemAdapter extends BaseAdapter {
        private List<View> items = new ArrayList<>();

        public void addView(View view) {
            items.add(view);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return items.get(position);
        }
    }
}
