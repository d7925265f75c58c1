package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecommendMedicineBar;
import android.view.View;

public class RecommendBarToggleClickListener implements View.OnClickListener {
    final RecommendMedicineBar owner;

    public RecommendBarToggleClickListener(RecommendMedicineBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 展开或收起
        if (owner.expanded) {
            owner.showCollapsed();
        } else {
            owner.showExpanded();
        }
        owner.expanded = !owner.expanded;
    }
}
