/*
 * Request listener whose success starts a permission check on the host activity, with
 * EmptyRunnable for a grant and PermissionDeniedRunnable for a denial; an error only shows the
 * server's message in a toast.
 */
package com.briretec.live.consult.component;

import com.briretec.ahpermission.PermissionHelper;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class RecordPermissionCallback implements RequestListener {
    final LiveBottomBarComponent component;

    RecordPermissionCallback(LiveBottomBarComponent bottomBarComponent) {
        component = bottomBarComponent;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestContext, int type, Object result) {
        MessageUtils.showToast("");
        // Both callbacks are attached before checkSecurityAndRequest, so the check's result always
        // has a handler to reach.
        PermissionHelper.newTask(component.hostActivity, new String[]{}).setGrantedCallback(new EmptyRunnable(this)).setDeniedCallback(new PermissionDeniedRunnable(this)).checkSecurityAndRequest();

    }

    @Override
    public void onError(RemoteRequest request, Object requestContext, int type, MtopResponse response) {
        MessageUtils.showToast("" + response.getRetMsg());
    }
}
