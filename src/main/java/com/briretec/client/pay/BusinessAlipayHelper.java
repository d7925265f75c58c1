/*
 * Gets the pay string from a remote PaymentBusiness service. Each time a param is bound, a fresh
 * business object is created with this helper as its listener. dispatchPay chooses the request by
 * business type, and a successful response's pay string goes to startAlipay. Errors and null
 * responses are reported through sendFailure.
 */
package com.briretec.client.pay;

import android.text.TextUtils;

import com.briretec.client.pay.business.PaymentBusiness;
import com.briretec.client.pay.business.out.CreatePayStrOutData;
import com.briretec.client.pay.model.AlipayParam;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class BusinessAlipayHelper extends AlipayHelper implements RequestListener {
    private PaymentBusiness business;

    private String bizType;

    @Override
    protected void bindParam(AlipayParam param) {
        super.bindParam(param);
        initBusiness();
    }

    private void initBusiness() {
        // An earlier business object is destroyed before it is replaced on each rebind.
        if (business != null) {
            business.destroy();
            business = null;
        }

        business = new PaymentBusiness();
        business.setRemoteBusinessRequestListener(this);
    }

    @Override
    protected void clearParam() {
        super.clearParam();
        if (business != null) {
            business = null;
        }
    }

    @Override
    public void dispatchPay(String payParam, String bizType) {
        this.bizType = bizType;

        // After clearParam the business object is null, so dispatching then reports failure.
        if (business == null) {
            sendFailure();
            return;
        }

        // An empty type or "confirm_goods" uses buildPayUrl with the type; any other type uses the
        // transfer request, which gets only the pay parameter.
        if (TextUtils.isEmpty(bizType) || bizType.equals("confirm_goods")) {
            business.buildPayUrl(payParam, bizType);
        } else {
            business.buildTransferPayUrl(payParam);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object index, int type, MtopResponse response) {
        // A session-invalid error posts nothing to the handler, so no result reaches the pay
        // callback from this path.
        if (response.isSessionInvalid()) {
        } else {
            sendFailure();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object index, int type, Object response) {
        if (response == null) {
            sendFailure();
            return;
        }

        if (response != null) {
            // The response is cast to CreatePayStrOutData; startAlipay itself reports failure when
            // payStr is empty.
            CreatePayStrOutData out = (CreatePayStrOutData) response;
            startAlipay(out.payStr);

            return;
        } else {
            sendFailure();
            return;
        }
    }

}
