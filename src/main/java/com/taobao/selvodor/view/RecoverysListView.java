/*
 * Lays out one RecoveryDrugsItem row per entry of a RecoveryDrugManager, vertically.
 * setDrugItemContext rebuilds every row and stores each view back in its entry. The manager then
 * drives later updates through onItemChanged and onItemViewRemoved.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.selvodor.business.out.RecoveryListItem;
import com.taobao.selvodor.prescribe.RecoveryDrugManager;

import java.util.Map;

public class RecoverysListView extends LinearLayout implements
        RecoveryDrugManager.RecoveryItemCallback {
    private Context context;
    private String categoryCode;

    public RecoverysListView(Context context) {
        super(context);
        this.context = context;
    }

    public RecoverysListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecoverysListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setDrugItemContext(RecoveryDrugManager itemContext) {
        // Clears old rows so a second bind doesn't duplicate them. Row order follows the map's key
        // iteration order.
        removeAllViews();
        itemContext.setItemCallback(this);
        Map<String, RecoveryDrugManager.RecoveryItemEntry> drugItemsMap = itemContext.getItems();
        for (String code : drugItemsMap.keySet()) {
            RecoveryDrugManager.RecoveryItemEntry itemEntry = drugItemsMap.get(code);
            // Rows take the category stored at this moment, so setCategoryCode must run first.
            RecoveryDrugsItem itemView = new RecoveryDrugsItem(context, categoryCode);
            itemView.setOnStatusChangeClickListener(itemContext);
            RecoveryListItem bean = itemEntry.recoveryBean;
            // The initial bind sets the stepper maximum from stock.
            itemView.setDrugItemBean(bean, false, true);
            this.addView(itemView);
            // Storing the view in the entry lets onItemChanged find the row later. An entry with
            // no view is skipped there.
            itemEntry.view = itemView;
        }
    }

    public void setCategoryCode(String code) {
        this.categoryCode = code;
    }

    @Override
    public void onItemChanged(RecoveryDrugManager.RecoveryItemEntry entry) {
        RecoveryDrugsItem itemView = entry.view;
        RecoveryListItem bean = entry.recoveryBean;
        if (itemView != null) {
            // Rebinding passes false for issetMax, so the stepper maximum set at creation is kept.
            itemView.setDrugItemBean(bean, true, false);
        }
    }

    @Override
    public void onItemViewRemoved(RecoveryDrugsItem view) {
        if (view != null) {
            // The view is removed from whatever parent it actually has, which handles a row that
            // is not a direct child of this list.
            LinearLayout viewGroup = (LinearLayout) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        this.invalidate();
    }
}
