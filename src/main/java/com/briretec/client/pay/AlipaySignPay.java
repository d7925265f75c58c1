/*
 * Runs a pay that needs a sign string: bindParam creates a PaymentBusiness that reports back to
 * this object, and dispatchPay either starts the pay with a sign string already in the params or
 * first requests one. The network answer comes back to onSuccess, which starts the pay with the
 * returned signStr, or to onError.
 */
package com.briretec.client.pay;

import android.text.TextUtils;
import android.util.Log;

import com.briretec.client.pay.business.PaymentBusiness;
import com.briretec.client.pay.business.out.DoPayOutData;
import com.briretec.client.pay.model.AlipayParam;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class AlipaySignPay extends AlipayHelper implements RequestListener {

    private PaymentBusiness signBusiness;

    @Override
    protected void bindParam(AlipayParam _param) {
        super.bindParam(_param);
        initBusiness();
    }

    private void initBusiness() {
        Log.i("AlipaySignPay", "initBusiness");
        if (signBusiness != null) {
            signBusiness = null;
        }
        // Each bindParam replaces the business, and clearParam destroys it, so a dispatchPay after
        // clearParam fails at once.
        this.signBusiness = new PaymentBusiness();
        this.signBusiness.setRemoteBusinessRequestListener(this);
    }

    @Override
    protected void clearParam() {
        super.clearParam();
        if (this.signBusiness != null) {
            this.signBusiness.destroy();
            this.signBusiness = null;
        }
    }

    @Override
    public void dispatchPay(String tradeNo, String sid) {
        if (this.signBusiness == null) {
            this.sendFailure();
            return;
        }

        // An empty sign string means none was supplied, so doPay fetches one using the trade
        // number and the param's code.
        if (TextUtils.isEmpty(this.param.getSignStr())) {
            this.signBusiness.doPay(tradeNo, this.param.getCode());
        } else {
            this.startAlipay(this.param.getSignStr());
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object data, int index, Object result) {
        Log.i("AlipaySignPay", "onSuccess");
        if (result == null) {
            this.sendFailure();
            return;
        }
        DoPayOutData rspModel = (DoPayOutData) result;
        this.startAlipay(rspModel.signStr);
    }

    @Override
    public void onError(RemoteRequest request, Object data, int index, MtopResponse res) {
        // A session-invalid error sends no failure, so no failure is reported here for that case.
        if (!res.isSessionInvalid()) {
            this.sendFailure();
        }
    }

}
