/*
 * Binds ThreeLinesLabelItem to a fixed list-item layout, and all behaviour lives in the base
 * class.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.selvodor.dr.consult.ConsultResources;

/**
 * Concrete item that supplies selvodor_dr_consult_three_lines_list_item as the layout
 * ThreeLinesLabelItem inflates.
 */
public
class ThreeLinesLabelListItem extends ThreeLinesLabelItem {
    public ThreeLinesLabelListItem(Context context) {
        super(context);
    }

    public ThreeLinesLabelListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeLinesLabelListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a constant, as the base class requires, because it is called from inside the super
     * constructor before this class's fields exist.
     */
    @Override
    protected int getItemLayoutId() {
        return ConsultResources.Layout.selvodor_dr_consult_three_lines_list_item;
    }
}
