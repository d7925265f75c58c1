/*
 * Each setData call clears the flow layout and refills it with one DrSingleArchievementView per
 * item. Every tile gets a fixed width taken from a dimension resource plus equal side padding.
 * That padding is derived once at construction from AppConstants.tabIndex, so later changes to
 * that value have no effect.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.DrArchievementDataListItem;
import com.briretec.client.view.AHFlowLayout;
import com.taobao.mobile.dipei.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out achievement tiles in an AHFlowLayout and adds a divider after every even-indexed tile.
 */
public class DrArchievementFlowView extends FrameLayout {

    /**
     * Kept to construct the child tiles and dividers.
     */
    private Context context;
    private AHFlowLayout flowLayout;
    /**
     * Starts empty, though setData may replace it with null; rebuildItems handles null by leaving
     * the layout empty.
     */
    private List<DrArchievementDataListItem> items = new ArrayList<DrArchievementDataListItem>();

    private int itemWidth;
    private int itemPadding;

    public DrArchievementFlowView(Context context) {
        this(context, null);
    }

    public DrArchievementFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrArchievementFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.inflate(getContext(), PortalResources.Layout2.selvodor_dr_archievement_flow, this);
        flowLayout = findViewById(PortalResources.Id.selvodor_dr_archivement_flow_layout);
        calculateItemSize();
    }

    protected void calculateItemSize() {
        itemWidth = getContext().getResources().getDimensionPixelSize(PortalResources.Dimen.selvodor_dr_single_archivement_width);
        // Integer division. With tabIndex 1080 and itemWidth 500, (1080 - 1000 - 4) / 4 = 19, so
        // each tile is 500 + 2 * 19 = 538 px wide. A value below 2 * itemWidth + 4 gives negative
        // padding.
        itemPadding = (AppConstants.tabIndex - itemWidth * 2 - 4) / 4;
    }

    public void setData(List<DrArchievementDataListItem> datas) {
        // Keeps the caller's list itself rather than a copy.
        this.items = datas;
        rebuildItems();
    }

    private void rebuildItems() {
        // Clearing first keeps repeated setData calls from stacking duplicate tiles.
        flowLayout.removeAllViews();
        if (items == null || items.size() == 0) {
            return;
        }
        // A divider follows every tile with an even index. With three items the order is tile 0,
        // divider, tile 1, tile 2, divider.
        for (int i = 0; i < items.size(); i++) {
            DrSingleArchievementView item = new DrSingleArchievementView(context);
            item.setData(items.get(i));
            flowLayout.addView(item);
            // Padding and width are set after addView because a newly created view has no layout
            // params until a parent assigns default ones.
            item.setPadding(itemPadding, 0, itemPadding, 0);
            item.getLayoutParams().width = itemWidth + 2 * itemPadding;
            // 分隔线
            if (i % 2 == 0) {
                ArchievementDividerView divider = new ArchievementDividerView(context);
                flowLayout.addView(divider);
            }
        }
    }

}
