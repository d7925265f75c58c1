/*
 * Displays a single achievement tile with four texts: a total, its unit, a yesterday value and the
 * item's name, all from one DrArchievementDataListItem. DrArchievementFlowView creates one of
 * these for each list item.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.ecoupon.business.out.DrArchievementDataListItem;

public class DrSingleArchievementView extends FrameLayout {

    private Context context;
    private TextView totalView;
    private TextView unitView;
    private TextView increaseView;
    private TextView nameView;


    public DrSingleArchievementView(Context context) {
        this(context, null);
    }

    public DrSingleArchievementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrSingleArchievementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.inflate(getContext(), PortalResources.Layout2.selvodor_dr_single_archievement_layout, this);
        totalView = findViewById(PortalResources.Id.selvodor_dr_archievement_total);
        unitView = findViewById(PortalResources.Id.selvodor_dr_archievement_unit);
        increaseView = findViewById(PortalResources.Id.selvodor_dr_archievement_increase);
        nameView = findViewById(PortalResources.Id.selvodor_dr_archievement_name);
    }

    /**
     * A null item leaves the previous texts in place. Each field is handed straight to setText,
     * with data.yesterday going to the increase view.
     */
    public void setData(DrArchievementDataListItem data) {
        if (data == null) {
            return;
        }
        totalView.setText(data.total);
        unitView.setText(data.unit);
        increaseView.setText(data.yesterday);
        nameView.setText(data.dataItem);
    }
}
