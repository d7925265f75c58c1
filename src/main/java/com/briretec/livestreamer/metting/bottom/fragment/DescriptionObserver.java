/*
 * Observer that writes a diagnose description bean into the fragment's condition description view,
 * but only for beans that belong to this fragment's page.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

/**
 * Shows the condition description of this page type; an empty one shows "暂无描述".
 */
class DescriptionObserver implements Observer<ReserveUserInfoFragment.InfoBeans.DiagnoseDescriptionBean> {
    final ReserveUserInfoFragment fragment;

    DescriptionObserver(ReserveUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ReserveUserInfoFragment.InfoBeans.DiagnoseDescriptionBean bean) {
        // Beans with no type, or a type other than the fragment's page type, are dropped, so each
        // page shows only its own description.
        if (bean == null || bean.type == null || bean.type != fragment.pageType) {
            return;
        }
        fragment.conditionDescription.setText(TextUtils.isEmpty(bean.description) ? "暂无描述" : bean.description);
    }
}
