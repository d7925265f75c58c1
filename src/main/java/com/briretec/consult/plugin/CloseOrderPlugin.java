/*
 * Ends a consultation order after the user confirms a dialog. execute refuses while a voice call
 * is active, returning false without calling back; otherwise it stores the callback and the order
 * and visit ids and either shows the confirmation or reports HY_PARAM_ERR. On confirm, a lazily
 * created OrderBusiness sends the close request with this plugin as listener, and onSuccess or
 * onError hides loading and reports to the stored callback.
 */
package com.briretec.consult.plugin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.UTUtils;
import com.briretec.consult.business.OrderBusiness;
import com.briretec.consult.event.RefreshConvInfoEvent;
import com.briretec.consult.helper.DataRecordHelper;
import com.briretec.rtc.BrireTecRtcSDK;
import com.taobao.selvodor.base.BaseActivity;
import com.taobao.diandian.util.AHLog;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import de.greenrobot.event.EventBus;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class CloseOrderPlugin extends BasePagePlugin implements RequestListener {

    private PluginCallback mCallback;
    private OrderBusiness mBusiness;

    private String orderId;
    private String visitId;

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        AHLog.Logd(TAG, "execute: params=" + params);

        if (BrireTecRtcSDK.isInCall()) {
            MessageUtils.showToast("正在语音通话，请稍后再试");
            return false;
        }

        this.mCallback = callback;

        if (null != params) {
            orderId = params.getString("orderId");
            visitId = params.getString("visitId");
            // Both ids are required; a missing or empty one, or null params, falls through to the
            // parameter error below, which still returns true.
            if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(visitId)) {
                closeOrder(orderId, visitId);
                return true;
            }
        }

        if (mCallback != null) {
            mCallback.onResult(PagePluginResult.error("HY_PARAM_ERR", "params error"));
        }
        return true;
    }

    private void closeOrder(final String orderId, final String visitId) {
        MessageUtils.showDialog(mContext, "结束咨询", "确定要结束当前咨询吗?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        // The business object is built once and reused on repeat confirmations;
                        // its listener is this plugin, so results arrive in onError and onSuccess.
                        if (mBusiness == null) {
                            mBusiness = new OrderBusiness();
                            mBusiness.setRemoteBusinessRequestListener(CloseOrderPlugin.this);
                        }
                        mBusiness.closeOrder(visitId, orderId);
                    }
                }, true);
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
        dismissLoading();
        MessageUtils.showToast(mContext, "失败:" + mtopResponse.getRetMsg());
        if (mCallback != null) {
            // The error result carries the server's return code and message, and the message is
            // also toasted.
            mCallback.onResult(PagePluginResult.error(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
        }
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object o, int i, Object data) {
        dismissLoading();
        // The click record uses visitId from the field set in execute, not a value from the
        // response.
        Map<String, String> params = DataRecordHelper.buildParams("DONE", "结束问诊", visitId);
        UTUtils.viewClick((BaseActivity) mContext, "IM-Consulation Cancel", "", "", params);
        EventBus.getDefault().post(new RefreshConvInfoEvent());

        if (mCallback != null) {
            JSONObject result = new JSONObject();
            // The response data is returned under the key result.
            result.put("result", data);
            mCallback.onResult(PagePluginResult.success(result));
        }
    }

    @Override
    public void onDestroy() {
        if (null != mBusiness) {
            mBusiness.destroy();
        }
        // With the callback cleared, a response that still arrives after destroy reports nothing
        // to the page.
        mCallback = null;
        super.onDestroy();
    }
}
