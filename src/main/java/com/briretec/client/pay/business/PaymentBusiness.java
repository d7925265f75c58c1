/*
 * Three request builders that each create a DianApiInData for a fixed mtop API at version 1.0 with
 * NEED_ECODE set, add the call's parameters and start it through BaseRemoteBusiness.startRequest.
 * The int type passed along tells the listener which call a response belongs to. The class passed
 * with it names the expected response type.
 */
package com.briretec.client.pay.business;

import com.briretec.client.pay.business.out.CreatePayStrOutData;
import com.briretec.client.pay.business.out.DoPayOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.selvodor.business.BaseRemoteBusiness;

/**
 * Asks the server for the string that starts an Alipay payment of an order.
 */
public class PaymentBusiness extends BaseRemoteBusiness {
    /**
     * These request types are unique only within this class. RedPacketBusiness2 reuses the values
     * 1 to 3 for other calls, so a listener must know which business object it serves.
     */
    public static final int TYPE_BUILD_PAY_URL = 1;
    public static final int TYPE_BUILD_TRANSFER_PAY_URL = 2;
    public static final int TYPE_DO_PAY = 3;

    private static final String API_BUILD_PAY_URL = "mtop.briretec.alipay.pay.create";
    private static final String API_BUILD_TRANSFER_PAY_URL = "mtop.briretec.alipay.pay.transfer.create";
    private static final String API_DO_PAY = "mtop.briretec.alipay.pay.sign";

    /**
     * 订单支付串
     */
    public RemoteRequest buildPayUrl(String tradeNos, String bizType) {
        // Several trade numbers travel together in one string parameter; nothing here splits or
        // checks them.
        DianApiInData data = newInData(API_BUILD_PAY_URL);
        data.addDataParam("alipayTradeNos", tradeNos);
        data.addDataParam("bizType", bizType);
        return startRequest(data, CreatePayStrOutData.class, TYPE_BUILD_PAY_URL);
    }

    /**
     * 转账支付串
     */
    public RemoteRequest buildTransferPayUrl(String tradeNos) {
        DianApiInData data = newInData(API_BUILD_TRANSFER_PAY_URL);
        data.addDataParam("alipayTradeNos", tradeNos);
        return startRequest(data, CreatePayStrOutData.class, TYPE_BUILD_TRANSFER_PAY_URL);
    }

    /**
     * 签名支付串
     */
    public RemoteRequest doPay(String tradeNo, String code) {
        // tradeNo and code are sent unchanged as data parameters of the sign API.
        DianApiInData data = newInData(API_DO_PAY);
        data.addDataParam("tradeNo", tradeNo);
        data.addDataParam("code", code);
        return startRequest(data, DoPayOutData.class, TYPE_DO_PAY);
    }

    /**
     * Shared setup for every call here, so changing the version or NEED_ECODE affects all three
     * APIs at once.
     */
    private static DianApiInData newInData(String apiName) {
        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(apiName);
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        return data;
    }
}
