/*
 * Handles a tap on a flow step's button. It logs a click event carrying the step's description and
 * button text, then opens the step's action URL through the page router when an Activity can be
 * found for the tapped view and the URL is non-empty.
 */
package com.taobao.ecoupon.enter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.tracking.UTHelper;
import com.briretec.ahdxcontainer.util.ViewUtils;
import com.taobao.ecoupon.business.out.EnterPathVO;
import com.taobao.ecoupon.track.TrackParamManager;

import java.util.List;

class NodeClickListener implements View.OnClickListener {

    final DoctorEnterFlowAdapter adapter;
    final EnterPathVO path;

    NodeClickListener(DoctorEnterFlowAdapter adapter, EnterPathVO path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Description and button text are appended as key=value entries; string concatenation
        // turns a null value into the text "null".
        List<String> params = TrackParamManager.getInstance().buildLogParams("a2ox2.page_home.guaide_step.guaide_step_clk", "guaide_step", "guaide_step_clk");
        params.add("guaide_prompt_txt=" + path.getDesc());
        params.add("guaide_btn_txt=" + path.getButtonText());
        UTHelper.trackEventList("Page_Home", "guaide_step_clk", params);
        final Activity activity = ViewUtils.findActivity(v);
        // Tracking has already been sent by this point, so a tap is logged even when navigation is
        // skipped for a missing Activity or an empty URL.
        if (activity != null && !TextUtils.isEmpty(path.getButtonActionUrl())) {
            PageRouter.openPage(activity, path.getButtonActionUrl(), false);
        }
    }
}
