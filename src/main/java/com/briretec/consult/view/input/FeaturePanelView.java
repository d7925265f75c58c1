/*
 * A feature panel for the chat input area, built around a ViewPager of grid pages. It also
 * implements the PanelView contract the input container uses: it reports its bound trigger view,
 * whether it is enabled, and shows or hides itself through visibility. The trigger id is read from
 * the panel_trigger XML attribute at construction, and the pager and its adapter are set up once
 * in initView. Row, column and item height are plain fields with setters.
 */
package com.briretec.consult.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briretec.client.res.R;
import com.briretec.client.uitils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public final class FeaturePanelView extends FrameLayout implements PanelView {
    private boolean enabled = true;
    /**
     * Resource id of the view that opens this panel, or View.NO_ID when the attribute is absent.
     */
    private int triggerViewId;
    private View gridContainer;
    private GridPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private GridItemClickListener gridItemClickListener;
    //行
    public int row = 2;
    //列
    public int column = 4;
    /**
     * Holds pixels after setItemHeight; the default of 10 is assigned directly without conversion.
     */
    public int itemHeight = 10;

    public FeaturePanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public FeaturePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    public interface GridItemClickListener {

    }

    public void setOnGridItemClickListener(GridItemClickListener listener) {
        this.gridItemClickListener = listener;
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }

    @Override
    public boolean isPanelEnabled() {
        return this.enabled;
    }

    /**
     * Uses isShown, so the panel also counts as hidden when an ancestor is not visible.
     */
    @Override
    public boolean isPanelShowing() {
        return this.isShown();
    }

    @Override
    public void setPanelVisible(boolean doShow) {
        // GONE rather than INVISIBLE, so a hidden panel takes no layout space.
        this.setVisibility(doShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Each page is a GridView that also serves as its own page key, so isViewFromObject compares
     * identity.
     */
    private class GridPagerAdapter extends PagerAdapter {

        private List<GridView> pages = new ArrayList<>();

        @Override
        public int getCount() {
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // With no pages nothing is added and null is returned; destroyItem likewise does
            // nothing.
            if (pages.size() > 0) {
                container.addView(pages.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return pages.get(position);
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (pages.size() > 0) {
                container.removeView(pages.get(position));
            }
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The TypedArray is recycled right after the one attribute is read, as the framework
        // requires.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FeaturePanelView,
                defStyleAttr, 0);
        triggerViewId = array.getResourceId(R.styleable.FeaturePanelView_panel_trigger, View.NO_ID);
        array.recycle();

        // Inflating with this view as root attaches the layout and returns this view, so
        // gridContainer refers to the panel itself.
        gridContainer = LayoutInflater.from(context).inflate(R.layout.ah_consult_message_worktop_grid, this);
        pagerAdapter = new GridPagerAdapter();
        viewPager = gridContainer.findViewById(R.id.selvodor_dr_consult_message_worktop_input_viewpage);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setColume(int col) {
        this.column = col;
    }

    /**
     * The argument goes through DensityUtils.dip2px before being stored, unlike the raw default
     * above.
     */
    public void setItemHeight(Context context, int itemHeight) {
        this.itemHeight = DensityUtils.dip2px(context, itemHeight);
    }
}
