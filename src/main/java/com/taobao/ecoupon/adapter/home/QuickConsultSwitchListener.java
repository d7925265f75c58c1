/*
 * On tap, records a click and opens the all-quick-consultation-orders activity by package and
 * class name. The bundle carries, under "quickConsultSwitch", whether quick diagnosis is on
 * service. That value is read at click time from the data object given at construction.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.ecoupon.business.out.QuickConsultSwitchData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class QuickConsultSwitchListener implements View.OnClickListener {
    final QuickConsultSwitchAdapter owner;
    final QuickConsultSwitchData quickSwitchData;
    final Context context;
    QuickConsultSwitchListener(QuickConsultSwitchAdapter owner, QuickConsultSwitchData quickSwitchData, Context context) {
        this.owner = owner;
        this.quickSwitchData = quickSwitchData;
        this.context = context;
    }
    @Override
    public void onClick(View v) {

                UTHelper.trackSpmClick("QquicConsulation_All_button","a2ox2.13016855.quickVoice.all_order");
                Bundle bundle = new Bundle();
                bundle.putBoolean("quickConsultSwitch",quickSwitchData.quickDiagnoseOnService);
                // The target activity is named only by strings, so renaming its class breaks this
                // jump without a compile error.
                ActivityJumpUtil.getInstance().openActivityInPackageWithBundle(context,"com.briretec.manager","com.taobao.alijk.activity.AllQuickConsullOrderActivity",bundle);

    }
}
