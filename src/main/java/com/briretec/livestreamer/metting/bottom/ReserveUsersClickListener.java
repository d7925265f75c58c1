/*
 * On click, asks the view model to reload the diagnose list for the live, then builds the page
 * parameters and shows the reserved-users fragment through BottomDialogManager.
 */
package com.briretec.livestreamer.metting.bottom;

import android.view.View;

import com.briretec.livestreamer.metting.bottom.fragment.ReserveUsersFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 刷新直播详情并弹出预约用户列表
 */
class ReserveUsersClickListener implements View.OnClickListener {

	final LiveConsultMeetingBoard parent;

	ReserveUsersClickListener(LiveConsultMeetingBoard liveConsultMeetingBoard) {
		this.parent = liveConsultMeetingBoard;
	}

	@Override
	public void onClick(View v) {
		parent.viewModel.loadDiagnoseList(parent.liveId);
		// A raw Map holding the board's values as they stand at click time.
		Map pageParams = new HashMap<>();
		pageParams.put("doctor_id", parent.doctorId);
		pageParams.put("hospital_id", parent.hospitalId);
		pageParams.put("live_id", parent.liveId);
		pageParams.put("live_status", parent.liveStatus);
		// liveInfo, liveFixedProperties, hostInfo and extraInfo are dereferenced without checks,
		// so all must be set; a key missing from extraInfo just puts a null value.
		pageParams.put("subject", parent.liveInfo.liveFixedProperties.topic);
		pageParams.put("coverUrl", parent.liveInfo.liveFixedProperties.cover);
		pageParams.put("doctorName", parent.doctorName);
		pageParams.put("hospitalName", parent.liveInfo.liveFixedProperties.hostInfo.extraInfo.get("hospitalName"));
		pageParams.put("departName", parent.liveInfo.liveFixedProperties.hostInfo.extraInfo.get("departName"));
		pageParams.put("doctorTitle", parent.liveInfo.liveFixedProperties.hostInfo.extraInfo.get("doctorTitle"));
		pageParams.put("roomId", parent.roomId);
		BottomDialogManager.getInstance().show(
				ReserveUsersFragment.newInstance(parent.liveId, false, pageParams)
		);
	}
}
