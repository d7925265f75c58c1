package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecommendMedicineBar;
import android.view.View;

public class RecommendBarClearClickListener implements View.OnClickListener {
    final RecommendMedicineBar owner;

    public RecommendBarClearClickListener(RecommendMedicineBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showCollapsed();
        owner.expanded = false;
    }
}
