/*
 * Fetches a customer service URL for the "pingjia" scene through ConsultBusiness and opens it as a
 * page once the reply arrives. handleRequest only starts the request and returns true. The jump
 * happens later in onSuccess, which this class receives because it registers itself as the request
 * listener.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.ConsultBusiness;
import com.briretec.consult.upload.ResultOutData;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * ################################################################################
 * ### 入参：无
 * ################################################################################
 */
public class CustomerServiceAction extends BasePagePlugin implements RequestListener{
    private ConsultBusiness business;

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        ConsultBusiness business = this.getBusiness();
        // The listener is set on each request so the reply is routed to onSuccess below.
        business.setRemoteBusinessRequestListener(this);
        business.getCustomerUrl("pingjia");
        return true;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {

    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int code, Object data) {
        // Only request code 5 is read, and its data is cast to ResultOutData to get the URL; other
        // codes are ignored.
        if (code == 5) {
            ResultOutData outData = (ResultOutData) data;
            String url = outData.result;
            // No jump is made when the URL is empty or host is null.
            if (!TextUtils.isEmpty(url) && host != null) {
                PageJumpUtil.jumpToActivity(host.getContext(), url);
            }
        }
    }

    /**
     * Lazily creates one ConsultBusiness and reuses it until onDestroy clears the field.
     */
    private ConsultBusiness getBusiness() {
        if (this.business == null) {
            this.business = new ConsultBusiness();
        }
        return this.business;
    }

    @Override
    public void onDestroy() {
        // Dropping the reference makes a later handleRequest build a fresh ConsultBusiness.
        this.business = null;

        super.onDestroy();
    }
}
