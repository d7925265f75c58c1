package com.taobao.alijk.view;

import android.view.View;

import com.taobao.alijk.dr.consult.ConsultResources;
import com.taobao.alijk.utils.DialogHelper;

class EmptyHistoryClickListener implements View.OnClickListener {
    final RecommendMedicineHistoryFragment owner;

    EmptyHistoryClickListener(RecommendMedicineHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.createAlertDialog(owner.getActivity(), owner.getString(ConsultResources.StringRes.selvodor_dr_consult_prompt), owner.getString(ConsultResources.StringRes.selvodor_dr_consult_medicine_recommend_warning_empty_history),
                ConsultResources.StringRes.selvodor_dr_consult_confirm, new DismissAndNotifyClickListener(this),
                ConsultResources.StringRes.selvodor_dr_consult_cancel, new DismissOnlyClickListener(this)).show();
    }
}
