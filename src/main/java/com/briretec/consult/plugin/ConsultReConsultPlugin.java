/*
 * Sends the user to start a new consultation. Quick-category conversations go to the quick-inquiry
 * page; all others go to the detail page of the doctor and department named in params.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.utils.ConsultUtils;
import com.briretec.consult.utils.InsideRouter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.AHLog;

public class ConsultReConsultPlugin extends BasePagePlugin {

    /**
     * When set, execute hands its call to it and skips its own body.
     */
    public static transient IpChange $ipChange;

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("execute.(Landroid/os/Bundle;Lcom/briretec/consult/plugin/PluginCallback;)Z", new Object[]{this, params, callback})).booleanValue();
        }
        AHLog.Logd(TAG, "execute: params=" + params);

        String categoryCode = params.getString("categoryCode");
        // ConsultUtils.isQuick picks the route. doctorId and departId are read only on the
        // doctor-detail branch, and execute returns true on both paths.
        if (ConsultUtils.isQuick(categoryCode)) {
            PageJumpUtil.jumpToPage(mContext, "alihosp://page.alihosp/flutter/quick_inquiry", null, false, false);
        } else {
            String doctorID = params.getString("doctorId");
            String departID = params.getString("departId");

            InsideRouter.gotoDoctorDetail(mContext, doctorID, departID);
        }

        return true;
    }

}
