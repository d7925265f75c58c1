/*
 * A feature or emoticon panel that shows one page of items as a grid inside a view pager, with
 * optional top tabs to switch pages and an optional toolbar row. setFeatures stores the page list
 * and re-selects the last page id shown, using the first page when no id is recorded. showPage
 * picks the column count, derives the item size from the screen width, rebuilds the toolbar and
 * tabs, and installs a new grid. Tab clicks go through EmoticonPageClickListener and grid item
 * clicks through a throttled EmoticonFeatureClickListener, each built with this panel.
 * selectedPageId links the selected tab, the page on screen and later setFeatures calls.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.briretec.client.ui.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.callback.FeatureItemClickListener;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.model.PanelPageFeatureVO;
import com.briretec.imuikit.model.PanelPageToolBarVO;

import java.util.ArrayList;
import java.util.List;

public class UiKitEmoticonsPanelView extends FrameLayout implements PanelView {

    private Context context;

    // 容器View，添加到parent中
    private View rootView;

    // 空间的父容器
    private RelativeLayout topLayout;
    // 功能点面板容器
    private AHUikitViewPager viewPager;
    // 功能按钮
    private LinearLayout toolBarContainer;
    // 页签
    private LinearLayout topTabContainer;
    private PagerPageAdapter pagerAdapter;
    private List<PanelPageFeatureVO> pages;
    private List<DefaultPanelTopTabItemView> topTabViews;
    private final int panelHeightDp = 240;
    FeatureItemClickListener itemClickListener;
    /**
     * Written only by showPage. While it is null or empty, selectPage shows the first page.
     */
    private String selectedPageId;
    private final int defaultColumns = 4;
    public int rowCount = 4;
    public int columnCount = 4;
    /**
     * Stored in pixels and overwritten on every showPage, so a value from setItemHeight lasts only
     * until the next page is shown.
     */
    public int itemSize;

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setGridItemClickCallback(FeatureItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public UiKitEmoticonsPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public UiKitEmoticonsPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // Inflating with this view as root attaches the layout and returns this view, so rootView
        // and getView() give the panel itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_worktop_grid, this);
        topLayout = rootView.findViewById(R.id.ah_im_uikit_worktop_layout);
        topLayout.setBackgroundColor(context.getResources().getColor(R.color.ah_color_text_emphasis_5));

        viewPager = rootView.findViewById(R.id.ah_im_uikit_worktop_view_pager);
        ViewGroup.LayoutParams viewPagerLayoutParams = viewPager.getLayoutParams();
        // The pager height is fixed at 240dp converted to pixels, whatever height the layout file
        // declares.
        viewPagerLayoutParams.height = DensityUtils.dp2px(getContext(), 240.0f);
        viewPager.setLayoutParams(viewPagerLayoutParams);

        toolBarContainer = rootView.findViewById(R.id.ah_im_uikit_worktop_tool_bar);
        topTabContainer = rootView.findViewById(R.id.ah_im_uikit_worktop_top_tab);
    }

    public void setRow(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setColumn(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * height is given in dp and stored in pixels.
     */
    public void setItemHeight(Context context, int height) {
        this.itemSize = DensityUtils.dp2px(context, height);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setFeatures(List<PanelPageFeatureVO> featureVOList) {
        // A null or empty list is ignored, and the pages already shown stay.
        if (featureVOList == null || featureVOList.size() == 0) {
            return ;
        }
        this.pages = featureVOList;
        // Passing the remembered id keeps the same tab selected when the list is refreshed, as
        // long as a page with that id still exists.
        selectPage(selectedPageId);
    }

    void selectPage(String pageId) {
        if (pages == null || pages.size() == 0) {
            return ;
        }
        if (TextUtils.isEmpty(pageId)) {
            showPage(pages.get(0));
        } else {
            for (PanelPageFeatureVO page : pages) {
                // If no page matches, nothing changes on screen. If several pages share the id,
                // each is shown in turn and the last one stays.
                if (pageId.equals(page.id)) {
                    showPage(page);
                }
            }
        }
    }

    private void showPage(PanelPageFeatureVO page) {
        // Pages without items are rejected before selectedPageId changes, so the previous
        // selection remains.
        if (page == null || page.featureItemVOList == null || page.featureItemVOList.size() == 0) {
            return ;
        }
        selectedPageId = page.id;

        // A suggestColumn of 0 falls back to defaultColumns, which is 4.
        if (page.suggestColumn != 0) {
            columnCount = page.suggestColumn;
        } else {
            columnCount = defaultColumns;
        }

        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        // 计算单个Item的宽度
        itemSize = (widthPixels - DensityUtils.dp2px(context, 24.0f)) / columnCount;
        setToolBarItems(page.toolBarVOList);
        updateTopTabs();
        // addGridPage must run after columnCount and itemSize are set, because the new grid and
        // its adapter read both.
        addGridPage(page);
    }

    private void addGridPage(PanelPageFeatureVO page) {
        // A new grid, grid adapter and pager adapter are built each time a page is shown, and the
        // pager holds only this one grid.
        List<GridViewWithHeaderAndFooter> gridPages = new ArrayList<>();

        final GridViewWithHeaderAndFooter newGrid = new GridViewWithHeaderAndFooter(getContext());

        // 类型为"1"的页面在GridView底部增加一个55dp高的空白占位View
        if ("1".equals(page.type)) {
            View footerView = new View(context);
            footerView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 55.0f)));
            newGrid.addFooterView(footerView);
        }

        newGrid.setGravity(Gravity.CENTER);
        newGrid.setNumColumns(columnCount);
        FeatureGridAdapter adapter = new FeatureGridAdapter();
        newGrid.setAdapter(adapter);
        gridPages.add(newGrid);

        adapter.addItems(page.featureItemVOList);
        pagerAdapter = new PagerPageAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The pager adapter starts empty, so setPages with its notifyDataSetChanged is what makes
        // the pager add the grid.
        pagerAdapter.setPages(gridPages);
    }

    private void updateTopTabs() {
        // With one page or none, the tab row is hidden and no tabs are built.
        if (pages == null || pages.size() <= 1) {
            topTabContainer.setVisibility(GONE);
            return;
        }

        topTabContainer.setVisibility(VISIBLE);
        // Tabs are rebuilt from scratch on each page change. Then only the tab whose page id
        // equals selectedPageId is marked selected.
        createTopTabs();
        for (DefaultPanelTopTabItemView view : topTabViews) {
            if (view.getPanelPageFeatureVO() != null && selectedPageId != null
                    && selectedPageId.equals(view.getPanelPageFeatureVO().id)) {
                view.setSelectedStatus(true);
            } else {
                view.setSelectedStatus(false);
            }
        }
    }

    private void createTopTabs() {
        topTabViews = new ArrayList<>();
        topTabContainer.removeAllViews();
        if (pages == null || pages.size() == 0) {
            return ;
        }
        for (PanelPageFeatureVO page : pages) {
            DefaultPanelTopTabItemView v = new DefaultPanelTopTabItemView(context);
            v.setContent(page);
            // Each tab's click listener holds this panel and that tab's page.
            v.setOnItemClick(new EmoticonPageClickListener(this, page));
            topTabViews.add(v);
            topTabContainer.addView(v);
        }
    }

    private void setToolBarItems(List<PanelPageToolBarVO> toolBarVOList) {
        // A page without toolbar items hides the row, but its old child views stay until a page
        // with items clears them.
        if (toolBarVOList == null || toolBarVOList.size() == 0) {
            toolBarContainer.setVisibility(GONE);
            return ;
        }
        toolBarContainer.removeAllViews();
        toolBarContainer.setVisibility(VISIBLE);
        for (PanelPageToolBarVO toolBarVO : toolBarVOList) {
            DefaultPanelToolBarItemView itemView = new DefaultPanelToolBarItemView(getContext());
            itemView.setContent(toolBarVO);
            toolBarContainer.addView(itemView);
        }
    }

    private class PagerPageAdapter extends PagerAdapter {

        /**
         * This field hides the outer pages field: it holds grid views, not page data.
         */
        private List<GridViewWithHeaderAndFooter> pages = new ArrayList<>();

        public void setPages(List<GridViewWithHeaderAndFooter> pages) {
            // The incoming list is copied, so later changes to the caller's list do not reach the
            // pager.
            this.pages.clear();
            this.pages.addAll(pages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no pages, instantiateItem returns null and destroyItem does nothing.
            if (pages.size() > 0) {
                container.addView(pages.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                return pages.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pages.size() > 0) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the grid view itself, so an identity comparison is enough.
            return view == object;
        }
    }

    class FeatureGridAdapter extends BaseAdapter {


        private List<FeatureItemVO> items = new ArrayList<>();

        private FeatureGridAdapter() {

        }

        public void addItems(List<FeatureItemVO> items) {
            // Items are appended, not replaced. Each grid gets a new adapter, so an adapter holds
            // only one page's items.
            this.items.addAll(items);
            notifyDataSetChanged();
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            FeatureItemVO vo = items.get(position);
            // convertView is ignored, and each call builds a new item view.
            DefaultEmoticonItemView view = new DefaultEmoticonItemView(getContext());
            // An itemSize of 0 keeps the item view's own size; otherwise the size computed in
            // showPage is applied.
            if (itemSize != 0) {
                view.setSize(itemSize);
            }
            view.setImageUrl(vo.icon);
            // ClickThrottle.throttle wraps the listener built with this panel and the clicked
            // item.
            view.setOnClickListener(ClickThrottle.throttle(new EmoticonFeatureClickListener(UiKitEmoticonsPanelView.this, vo)));
            return view;
        }

    }
}
