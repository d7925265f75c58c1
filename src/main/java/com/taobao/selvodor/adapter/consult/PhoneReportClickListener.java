/*
 * Opens a patient's physical report from a phone list row by passing the report's id, add type,
 * h5Url and parameters to PhysicalReportHelper.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.ConsultPhoneListItem;
import com.taobao.selvodor.consult2.PhysicalReportHelper;

class PhoneReportClickListener implements View.OnClickListener {
    final PhoneListAdapter owner;
    final Context context;
    final ConsultPhoneListItem item;

    PhoneReportClickListener(PhoneListAdapter owner,Context context,ConsultPhoneListItem item){
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The context must be a DdtBaseActivity, and firstDialogVO.physicalReportVO must be set;
        // PhoneListAdapter checks the latter before attaching this listener.
        PhysicalReportHelper.openPhysicalReport((DdtBaseActivity) context, item.firstDialogVO.physicalReportVO.physicalReportId,
        		item.firstDialogVO.physicalReportVO.addType,item.firstDialogVO.physicalReportVO.h5Url,
        		item.firstDialogVO.physicalReportVO.paramsData);
    }
}
