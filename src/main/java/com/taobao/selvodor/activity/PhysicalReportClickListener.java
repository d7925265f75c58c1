/*
 * Click handler that forwards the report id, add type, page url and params of
 * data.physicalReportVO to PhysicalReportHelper.openPhysicalReport, using the detail activity as
 * context.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.PhoneConsultDetailActivity;
import android.view.View;

import com.taobao.selvodor.business.out.PhoneConsultDetailItemData;
import com.taobao.selvodor.consult2.PhysicalReportHelper;

public class PhysicalReportClickListener implements View.OnClickListener {

    final PhoneConsultDetailActivity activity;
    final PhoneConsultDetailItemData data;

    public PhysicalReportClickListener(PhoneConsultDetailActivity activity, PhoneConsultDetailItemData data){
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // physicalReportVO is read four times without a null check, so the listener expects the
        // item to carry a report.
        PhysicalReportHelper.openPhysicalReport(activity, data.physicalReportVO.physicalReportId,
                data.physicalReportVO.addType, data.physicalReportVO.h5Url, data.physicalReportVO.paramsData);
    }
}
