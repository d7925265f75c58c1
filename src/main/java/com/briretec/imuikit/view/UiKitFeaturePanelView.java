/*
 * Shows feature entries as a horizontally paged grid. setFeatures splits the first page's item
 * list into pages of rowCount × columnCount items, builds one GridView per page and hands them to
 * the pager adapter. Each grid cell is built on demand by FeatureItemAdapter through
 * createFeatureItemView. That method binds the title and icon, attaches a throttled click listener
 * carrying this panel and the item, and reports the cell to the exposure callback if one is set.
 * exposureCallback is read when each cell is built, so cells built before it is set are not
 * reported.
 */
package com.briretec.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.briretec.client.uikit.R;
import com.briretec.client.uitils.ClickThrottle;
import com.briretec.client.uitils.DensityUtils;
import com.briretec.imuikit.callback.FeatureExposureListener;
import com.briretec.imuikit.callback.FeatureItemClickListener;
import com.briretec.imuikit.model.FeatureItemVO;
import com.briretec.imuikit.model.PanelPageFeatureVO;

import java.util.ArrayList;
import java.util.List;

public class UiKitFeaturePanelView extends FrameLayout implements PanelView {

    /**
     * In dp; getPageHeight converts it to pixels.
     */
    final private int defaultPageHeight = 240;
    final private int defaultRows = 2;
    final private int defaultColumns = 4;

    /**
     * Public and mutable; a nonzero suggestColumn in setFeatures overwrites columnCount, and that
     * value stays for later calls.
     */
    public int rowCount = defaultRows;
    public int columnCount = defaultColumns;

    private View rootView;
    private AHUikitViewPager viewPager;
    private GridPagerAdapter pagerAdapter;

    FeatureItemClickListener clickCallback;
    private FeatureExposureListener exposureCallback;

    public UiKitFeaturePanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UiKitFeaturePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setGridItemClickCallback(FeatureItemClickListener clickListener) {
        clickCallback = clickListener;
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With a non-null parent and attachToRoot true, inflate returns the parent it was given,
        // so rootView is this panel and the layout's children are added to it.
        rootView = LayoutInflater.from(context).inflate(R.layout.ah_im_uikit_worktop_grid, this);
        pagerAdapter = new GridPagerAdapter();
        viewPager = rootView.findViewById(R.id.ah_im_uikit_worktop_view_pager);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void setFeatures(List<PanelPageFeatureVO> pageFeatures) {
        // Returns without touching the current pages when there is no first page or it has no
        // items, so empty input leaves the previous grid showing.
        if(pageFeatures == null || pageFeatures.size() == 0 || pageFeatures.get(0) == null
                || pageFeatures.get(0).featureItemVOList == null || pageFeatures.get(0).featureItemVOList.size() == 0 ) {
            return;
        }

        // now we just support one page.
        List<FeatureItemVO> features = pageFeatures.get(0).featureItemVOList;
        // A suggestColumn of 0 means no suggestion and keeps the current columnCount.
        if(pageFeatures.get(0).suggestColumn != 0) {
            columnCount = pageFeatures.get(0).suggestColumn;
        }

        int totalFeaturesSize = features.size();
        int sizePerPage = rowCount * columnCount;
        // Ceiling division: with 2 rows and 4 columns, 10 items give 10 / 8 = 1 page, plus one for
        // the remainder of 2, so 2 pages.
        int pageCount = totalFeaturesSize / sizePerPage;
        if(totalFeaturesSize % sizePerPage != 0) {
            pageCount += 1;
        }

        List<GridView> pages = new ArrayList<>();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Takes four 92dp cells out of the screen width and splits the rest over three gaps; at
        // 1080px wide and density 2, (1080 − 736) / 3 = 114px.
        int horizontalSpacing = (width - DensityUtils.dip2px(getContext(), (float) 92 * 4)) / 3;
        for(int page = 1; page <= pageCount; page++) {
            GridView pageView = new GridView(getContext());
            pageView.setGravity(Gravity.CENTER);
            pageView.setNumColumns(columnCount);
            pageView.setHorizontalSpacing(horizontalSpacing);
            FeatureItemAdapter adapter = new FeatureItemAdapter();
            pageView.setAdapter(adapter);
            pages.add(pageView);
            // Page p takes items from sizePerPage·(p−1) up to sizePerPage·p or the end of the
            // list; for 10 items at 8 per page, page 2 gets indices 8 and 9.
            adapter.appendItems(features.subList(sizePerPage * (page - 1), Math.min(sizePerPage * page, totalFeaturesSize)));
        }

        // set viewpager height
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Height comes from getPageHeight, which is protected so a subclass can override it to
        // size by item count.
        layoutParams.height = getPageHeight(totalFeaturesSize);
        viewPager.setLayoutParams(layoutParams);

        pagerAdapter.setPages(pages);
        pagerAdapter.notifyDataSetChanged();
    }

    protected int getPageHeight(int totalItemCount) {
        // Always 240dp in pixels; totalItemCount is not used here.
        int height = DensityUtils.dip2px(getContext(), (float) defaultPageHeight);
        return height;
    }

    @Override
    public View getView() {
        // This is the panel itself, per the inflate call in init.
        return rootView;
    }

    public void setGridItemExposureCallback(FeatureExposureListener exposureListener) {
        exposureCallback = exposureListener;
    }

    /**
     * Pages are prebuilt GridViews; each is added to the pager when instantiated, removed when
     * destroyed, and serves as its own page key.
     */
    private class GridPagerAdapter extends PagerAdapter {

        private List<GridView> pages = new ArrayList<>();

        public void setPages(List<GridView> pages) {
            // Clears, then copies into the adapter's own list, so later changes to the caller's
            // list do not alter the pages.
            this.pages.clear();
            this.pages.addAll(pages);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(pages == null) {
                return 0;
            }
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(pages.size() > 0) {
                container.addView(pages.get(position), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                return pages.get(position);
            }
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(pages.size() > 0) {
                container.removeView(pages.get(position));
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }
    }

    /**
     * Holds one page's items; appendItems adds to the list rather than replacing it.
     */
    private class FeatureItemAdapter extends BaseAdapter {

        private List<FeatureItemVO> items = new ArrayList<>();

        public void appendItems(List<FeatureItemVO> items) {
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
            // convertView is ignored, so each call builds a new cell and fires the exposure
            // callback again.
            FeatureItemVO item = items.get(position);
            return createFeatureItemView(item);
        }
    }

    protected View createFeatureItemView(FeatureItemVO feature) {
        DefaultFeatureItemView featureView = new DefaultFeatureItemView(getContext());
        featureView.setTextView(feature.title);
        featureView.setImageUrl(feature.icon);
        // The listener gets this panel and the item, and ClickThrottle.throttle wraps it before it
        // is attached.
        featureView.setOnClickListener(ClickThrottle.throttle(new FeaturePanelClickListener(this, feature)));
        if (null != exposureCallback) {
            exposureCallback.exposure(feature, featureView);
        }
        return featureView;
    }
}
