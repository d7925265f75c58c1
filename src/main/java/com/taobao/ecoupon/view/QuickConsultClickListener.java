/*
 * Handles a click on the quick consult area. It logs a tracking event built from the held area
 * bean and the doctor id. It then opens the all quick consult orders activity by class name, with
 * the bean's service switch, doctor status and table mode in a bundle.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briretec.client.uitils.PageJumpUtil;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.lifecycle.SpmUtils;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.business.out.QuickConsultAreaBean;

class QuickConsultClickListener implements View.OnClickListener {
    final QuickConsultAreaView view;
    final QuickConsultAreaBean bean;
    final Context context;

    QuickConsultClickListener(QuickConsultAreaView view, QuickConsultAreaBean bean, Context context) {
        this.view = view;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Each tracking argument is a key=value string; service_status becomes jisu_on when
        // quickDiagnoseOnService is true and jisu_off otherwise.
        UTHelper.trackEventArgs("Page_Home", "jisu_entrence_clk", "spm-cnt=" + SpmUtils.buildSpmParts("Page_Home", "jisu", "jisu_entrence_clk"), "ev_ct=diagnose_filter", "logkey=diagnose_filterclk", "clinc_from_tab=wait", "clinc_from_tab_prompt=" + bean.currentPrompt, "doctor_id=" + DoctorPrefs.getInstance().getDoctorId(), "jisu_order_num=" + bean.currentNum, "doctor_status=" + bean.doctorStatus, "table_mode=" + bean.tableMode, "service_status=" + (bean.quickDiagnoseOnService ? "jisu_on" : "jisu_off"));
        Bundle bundle = new Bundle();
        // These three bundle keys are the only data the target activity receives from this click.
        bundle.putBoolean("quickConsultSwitch", bean.quickDiagnoseOnService);
        bundle.putString("doctorStatus", bean.doctorStatus);
        bundle.putString("tableMode", bean.tableMode);
        PageJumpUtil.jumpToActivity(this.context, "com.taobao.alijk.activity.AllQuickConsullOrderActivity", bundle);
    }
}
