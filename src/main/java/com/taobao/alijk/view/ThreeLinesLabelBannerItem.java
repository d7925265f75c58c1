/*
 * Variant of ThreeLinesLabelItem that only swaps its layout: getItemLayoutId returns a banner
 * layout id, and every constructor passes straight to the parent.
 */
package com.taobao.alijk.view;


import com.taobao.selvodor.view.ThreeLinesLabelItem;
import android.content.Context;
import android.util.AttributeSet;

import com.taobao.selvodor.dr.consult.ConsultResources;

public class ThreeLinesLabelBannerItem extends ThreeLinesLabelItem {
    public ThreeLinesLabelBannerItem(Context context) {
        super(context);
    }

    public ThreeLinesLabelBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeLinesLabelBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a fixed id, so every instance uses the same banner layout whichever constructor ran.
     */
    @Override
    protected int getItemLayoutId() {
        return ConsultResources.LayoutIds.selvodor_dr_consult_three_lines_banner_item;
    }
}
