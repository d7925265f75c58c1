/*
 * Each click on the view calls signLimitDrugAuth, with a fixed code, on the ConsultBusiness passed
 * in at construction; the listener keeps no other state.
 */
package com.taobao.selvodor.utils;

import android.view.View;

import com.taobao.selvodor.business.ConsultBusiness;

/**
 * 点击确认后直接发送签约请求
 */
class AuthSignClickListener implements View.OnClickListener {
    private ConsultBusiness mConsultBusiness;
    AuthSignClickListener(ConsultBusiness consultBusiness) {
        super();
        mConsultBusiness = consultBusiness;
    }
    @Override
    public void onClick(View view) {
        mConsultBusiness.signLimitDrugAuth("ZBLD_AGREEMENT_SIGN");
    }
}
