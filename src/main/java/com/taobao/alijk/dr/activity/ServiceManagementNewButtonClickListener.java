/*
 * Handles the new-service button on the service management screen: it records the
 * Page_Service_Manager_New_Button tracking event, then opens ServiceApplyListActivity with a null
 * bundle.
 */
package com.taobao.alijk.dr.activity;

import android.view.View;

import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class ServiceManagementNewButtonClickListener implements View.OnClickListener {

    final ServiceManagementActivity activity;

    ServiceManagementNewButtonClickListener(ServiceManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Service_Manager_New_Button");
        ActivityJumpUtil.getInstance().openActivityWithBundle(activity, ServiceApplyListActivity.class, null);
    }
}
