/*
 * Fetches a customer service URL and opens it. execute lazily creates a ConsultBusiness, issues
 * getCustomerUrl and registers this plugin as listener. onSuccess treats the response as JSON
 * text, reads its "result" field and jumps to that URL when parsing gives an object and a context
 * exists. onError takes no action.
 */
package com.briretec.consult.plugin;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.business.ConsultBusiness;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ContactCustomerServicePlugin extends BasePagePlugin implements RequestListener {

    private ConsultBusiness mBusiness;

    @Override
    public boolean execute(Bundle params, PluginCallback callback) {
        ConsultBusiness business = getBusiness();
        // this older request names no bizFrom: null sends none
        business.getCustomerUrl(null);
        business.setRemoteBusinessRequestListener(this);

        return true;
    }

    /**
     * Lazily created; onDestroy clears it, so a later execute builds a new one.
     */
    private ConsultBusiness getBusiness() {
        if (mBusiness == null) {
            mBusiness = new ConsultBusiness();
        }

        return mBusiness;
    }

    @Override
    public void onDestroy() {
        mBusiness = null;
        super.onDestroy();
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object requestCode, int requestId, MtopResponse mtopResponse) {

    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object requestCode, int requestId, Object obj) {
        // The cast requires the response payload to be a String; any other type throws
        // ClassCastException.
        String result = (String) obj;

        JSONObject jsonObject = JSONObject.parseObject(result);
        // A null parse result skips the jump with no other feedback.
        if (jsonObject != null) {
            if (mContext != null) {
                String url = jsonObject.getString("result");
                PageJumpUtil.jumpToActivity(mContext, url);
            }
        }
    }
}
