/*
 * Handles a tap on a guide step by first recording a tracking event and then opening the step's
 * action page when it can. The log list gets the step's prompt text and button text appended
 * before the event is sent to the home page tracker.
 */
package com.taobao.alijk.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.router2.PageRouter;
import com.briretec.ahdxcontainer.util.ViewUtils;
import com.taobao.ecoupon.business.out.EnterPathVO;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class GuideStepClickListener implements View.OnClickListener {

	final NurseEnterFlowAdapter adapter;
	final EnterPathVO path;

	GuideStepClickListener(NurseEnterFlowAdapter adapter, EnterPathVO path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		List<String> logList = TrackParamManager.getInstance().buildLogParams(
				"a2ox2.page_home.guaide_step.guaide_step_clk", "guaide_step",
				"guaide_step_clk");
		logList.add("guaide_prompt_txt=" + path.getDesc());
		logList.add("guaide_btn_txt=" + path.getButtonText());
		UTHelper.trackEventList("Page_Home", "guaide_step_clk", logList);
		// Tracking has already happened; navigation is skipped when no Activity can be found from
		// the view or the action URL is null or empty.
		Activity activity = ViewUtils.findActivity(v);
		if (activity != null
				&& !TextUtils.isEmpty(path.getButtonActionUrl())) {
			PageRouter
					.openPage(activity, path.getButtonActionUrl(), false);
		}
	}
	
}
