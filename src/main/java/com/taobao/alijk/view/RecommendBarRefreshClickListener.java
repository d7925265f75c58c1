package com.taobao.alijk.view;


import com.taobao.selvodor.view.RecommendMedicineBar;
import android.view.View;

public class RecommendBarRefreshClickListener implements View.OnClickListener {
    final RecommendMedicineBar owner;

    public RecommendBarRefreshClickListener(RecommendMedicineBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearSelection();
    }
}
