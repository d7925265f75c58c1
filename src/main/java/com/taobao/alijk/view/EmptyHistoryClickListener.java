package com.taobao.alijk.view;


import com.taobao.selvodor.view.DismissAndNotifyClickListener;
import com.taobao.selvodor.view.DismissOnlyClickListener;
import com.taobao.selvodor.view.RecommendMedicineHistoryFragment;
import android.view.View;

import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.utils.DialogHelper;

public class EmptyHistoryClickListener implements View.OnClickListener {
    public final RecommendMedicineHistoryFragment owner;

    public EmptyHistoryClickListener(RecommendMedicineHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.createAlertDialog(owner.getActivity(), owner.getString(ConsultResources.StringRes.selvodor_dr_consult_prompt), owner.getString(ConsultResources.StringRes.selvodor_dr_consult_medicine_recommend_warning_empty_history),
                ConsultResources.StringRes.selvodor_dr_consult_confirm, new DismissAndNotifyClickListener(this),
                ConsultResources.StringRes.selvodor_dr_consult_cancel, new DismissOnlyClickListener(this)).show();
    }
}
