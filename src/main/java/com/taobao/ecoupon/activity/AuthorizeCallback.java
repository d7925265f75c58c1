/*
 * Closes the authorization dialog that PortalActivity keeps for one source once the authorize
 * request comes back. The request's input object is cast to AuthorizeInData, and its source is the
 * key into activity.authorizeDialogs. A success, or an error whose code says the doctor is already
 * authorized, dismisses that dialog; a network error only shows a toast.
 */
package com.taobao.ecoupon.activity;

import android.app.AlertDialog;

import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.business.in.AuthorizeInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class AuthorizeCallback implements RequestListener {
    final PortalActivity activity;

    AuthorizeCallback(PortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RemoteRequest request, Object obj, int id, MtopResponse data) {
        AuthorizeInData data1 = (AuthorizeInData) obj;

        if (data.isNetworkError()) {
            DialogHelper.showToastOrNetworkError(data.getRetMsg());
        }else if ("DOCTOR_IS_AUTHORIZED".equals(data.getRetCode())){
            if (activity.authorizeDialogs != null && activity.authorizeDialogs.get(data1.source) != null)
                ((AlertDialog) activity.authorizeDialogs.get(data1.source)).dismiss();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object obj, int id, Object data) {
        AuthorizeInData data1 = (AuthorizeInData) obj;
        if (activity.authorizeDialogs != null && activity.authorizeDialogs.get(data1.source) != null)
            ((AlertDialog) activity.authorizeDialogs.get(data1.source)).dismiss();
    }
}
