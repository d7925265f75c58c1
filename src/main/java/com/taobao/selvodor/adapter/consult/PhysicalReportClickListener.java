/*
 * On click, opens a physical report through PhysicalReportHelper, passing the report id, add type,
 * H5 URL and params data from the item's physicalReportVO. The context is cast to DdtBaseActivity,
 * so it must be such an activity. The item's dialog content and report object must be non-null
 * when the click happens, otherwise a NullPointerException is thrown.
 */
package com.taobao.selvodor.adapter.consult;

import android.content.Context;
import android.view.View;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.consult2.PhysicalReportHelper;

class PhysicalReportClickListener implements View.OnClickListener {
	final PhysicalReportRenderer owner;
	final Context context;
	final ConsultDetailListItem listItem;

	PhysicalReportClickListener(PhysicalReportRenderer owner, Context context, ConsultDetailListItem listItem) {
		this.owner = owner;
		this.context = context;
		this.listItem = listItem;
	}
	@Override
	public void onClick(View v) {
		PhysicalReportHelper.openPhysicalReport((DdtBaseActivity) context, listItem.dialogContentVO.physicalReportVO.physicalReportId,
			listItem.dialogContentVO.physicalReportVO.addType, listItem.dialogContentVO.physicalReportVO.h5Url,
			listItem.dialogContentVO.physicalReportVO.paramsData);
	}
}
