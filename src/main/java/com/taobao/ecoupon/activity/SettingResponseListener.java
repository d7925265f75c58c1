/*
 * Request listener for the settings screen that makes the debug and scan code layouts visible on
 * success; errors leave them unchanged.
 */
package com.taobao.ecoupon.activity;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class SettingResponseListener implements RequestListener {
    final SettingActivity activity;

    SettingResponseListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    public void onError(RemoteRequest remoterequest, Object obj, int i, MtopResponse mtopresponse) {
    }

    public void onSuccess(RemoteRequest remoterequest, Object obj, int i, Object obj1) {
        // Each layout is null-checked on its own, so a missing one does not stop the other from
        // showing; 0 is View.VISIBLE.
        if (activity.debugLayout != null) {
            activity.debugLayout.setVisibility(0);
        }
        if (activity.scanCodeLayout != null) {
            activity.scanCodeLayout.setVisibility(0);
        }
    }
}
