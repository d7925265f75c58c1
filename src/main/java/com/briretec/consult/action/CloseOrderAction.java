/*
 * Ends a consultation in stages. handleRequest checks that no voice call is active and that the
 * bundle holds orderId and visitId, then shows a confirmation dialog. On confirmation,
 * CloseOrderDialogListener shows progress and sends the close request through a lazily created
 * OrderBusiness that reports back here as RequestListener. onSuccess and onError hide progress and
 * deliver the outcome to the PluginCallback stored at request time; success also tracks the click
 * and posts a RefreshConvInfoEvent. onDestroy releases the business object and drops the callback,
 * so responses that arrive later deliver nothing.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.SpmTracker;
import com.briretec.consult.business.OrderBusiness;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.helper.TrackParams;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.CallbackResult;
import com.briretec.imuikit.action.PluginCallback;
import com.briretec.rtc.RtcLauncher;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.Map;

import de.greenrobot.event.EventBus;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 结束问诊的action
 */
public class CloseOrderAction extends BasePagePlugin implements RequestListener {

    /**
     * Package-visible so CloseOrderDialogListener can create it on the first confirmation and
     * reuse it for later closes.
     */
    OrderBusiness orderBusiness;
    private String orderId;
    /**
     * Kept from the latest request for the tracking parameters in onSuccess, so when requests
     * overlap the later visitId is tracked.
     */
    private String visitId;

    /**
     * Held across the dialog and the network round trip, and cleared in onDestroy.
     */
    private PluginCallback callback;

    @Override
    protected boolean handleRequest(Bundle bundle, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + bundle);

        // Refuses during a voice call by returning false without calling the callback.
        if (RtcLauncher.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        this.callback = callback;

        if (bundle != null) {
            orderId = bundle.getString("orderId");
            visitId = bundle.getString("visitId");
            // Both ids are required; if either is null or empty, the request falls through to the
            // parameter error below and still returns true.
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(visitId)) {
                confirmCloseOrder(orderId, visitId);
                return true;
            }
        }

        if (this.callback != null) {
            PluginCallback.deliver(callback, CallbackResult.failure("RET_CODE_PARAM_ERR", "params error"));
        }
        return true;
    }

    private void confirmCloseOrder(final String orderId, final String visitId) {
        MessageUtils.showDialog(host.getContext(), "结束咨询", "确定要结束当前咨询吗?", new CloseOrderDialogListener(this, visitId, orderId), true);
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object requestTag, int requestType, Object responseData) {
        hideProgress();
        Map<String, String> extras = TrackParams.buildTrackParams("DONE", "结束问诊", visitId);
        SpmTracker.reportClick((BaseActivity) host.getContext(), "IM-Consulation Cancel", "", "", extras);

        EventBus.getDefault().post(new RefreshConvInfoEvent());

        if (callback != null) {
            JSONObject object = new JSONObject();
            // The raw response object is wrapped under the key result.
            object.put("result", responseData);
            PluginCallback.deliver(callback, CallbackResult.success(object));
        }
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object requestTag, int requestType, MtopResponse response) {
        hideProgress();
        MessageUtils.showToast(host.getContext(), "失败:" + response.getRetMsg());
        if (callback != null) {
            PluginCallback.deliver(callback, CallbackResult.failure(response.getRetCode(), response.getRetMsg()));
        }
    }

    @Override
    public void onDestroy() {
        if (orderBusiness != null) {
            orderBusiness.destroy();
        }

        callback = null;
        super.onDestroy();
    }
}
