/*
 * Wraps six account-binding API calls, each of which builds a version 1.0 DianApiInData with
 * NEED_ECODE set. Each call adds its parameters as strings and starts the request with its own
 * type constant, so the shared listener can tell the responses apart. The out-data class passed
 * with each request names the response type the listener receives for that call.
 */
package com.briretec.client.pay.business;

import com.briretec.client.pay.business.out.AuthInfoOutData;
import com.briretec.client.pay.business.out.BindOutData;
import com.briretec.client.pay.business.out.NormalModelOutData;
import com.briretec.client.pay.business.out.UnbindOutData;
import com.briretec.client.pay.business.out.UserAccountOutData;
import com.briretec.client.pay.business.out.VerifyOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.selvodor.business.BaseRemoteBusiness;

/**
 * Requests of the Alipay account binding: the request type tells the listener which one answered.
 */
public class RedPacketBusiness2 extends BaseRemoteBusiness {
    /**
     * The types 1 to 6 pair one-to-one with the API names below. Their values overlap
     * PaymentBusiness's, so they identify a call only within this class.
     */
    public static final int TYPE_BUILD_SIGN_INFO = 1;
    public static final int TYPE_GET_USER_INFO = 2;
    public static final int TYPE_BIND_ACCOUNT = 3;
    public static final int TYPE_UNBIND_ACCOUNT = 4;
    public static final int TYPE_UNBIND_AND_REBIND = 5;
    public static final int TYPE_SEND_VERIFY_CODE = 6;

    private static final String API_BUILD_SIGN_INFO = "mtop.briretec.alipay.account.auth.sign";
    private static final String API_GET_USER_INFO = "mtop.briretec.alipay.account.get";
    private static final String API_BIND_ACCOUNT = "mtop.briretec.alipay.account.bind";
    private static final String API_UNBIND_ACCOUNT = "mtop.briretec.alipay.account.unbind";
    private static final String API_UNBIND_AND_REBIND = "mtop.briretec.alipay.account.rebind";
    private static final String API_SEND_VERIFY_CODE = "mtop.briretec.alipay.account.verifycode.send";

    /**
     * 获取支付宝授权签名信息
     */
    public RemoteRequest buildSignInfo() {
        DianApiInData data = newInData(API_BUILD_SIGN_INFO);
        // Sends no parameters beyond the common setup from newInData.
        return startRequest(data, AuthInfoOutData.class, TYPE_BUILD_SIGN_INFO);
    }

    /**
     * 查询已绑定的支付宝账号
     */
    public RemoteRequest getUserInfo() {
        // Also parameterless; the response is expected as UserAccountOutData under
        // TYPE_GET_USER_INFO.
        DianApiInData data = newInData(API_GET_USER_INFO);
        return startRequest(data, UserAccountOutData.class, TYPE_GET_USER_INFO);
    }

    /**
     * 用授权码绑定支付宝账号
     */
    public RemoteRequest bindAccount(String authCode, String publicParams) {
        // authCode and publicParams are passed as given, with no checks here.
        DianApiInData data = newInData(API_BIND_ACCOUNT);
        data.addDataParam("authCode", authCode);
        data.addDataParam("publicParams", publicParams);
        return startRequest(data, BindOutData.class, TYPE_BIND_ACCOUNT);
    }

    /**
     * 解绑，verifyType 为校验方式（0 短信验证码）
     */
    public RemoteRequest unbindAccount(int verifyType, String verifyCode, String publicParams) {
        DianApiInData data = newInData(API_UNBIND_ACCOUNT);
        // Integers are sent as decimal strings; for example, verifyType 0 becomes "0".
        data.addDataParam("verifyType", String.valueOf(verifyType));
        data.addDataParam("verifyCode", verifyCode);
        data.addDataParam("publicParams", publicParams);
        return startRequest(data, UnbindOutData.class, TYPE_UNBIND_ACCOUNT);
    }

    /**
     * 解绑原账号并绑定当前账号
     */
    public RemoteRequest unbindAndRebind(String publicParams) {
        DianApiInData data = newInData(API_UNBIND_AND_REBIND);
        data.addDataParam("publicParams", publicParams);
        // Only publicParams is sent; the response is expected as NormalModelOutData under
        // TYPE_UNBIND_AND_REBIND.
        return startRequest(data, NormalModelOutData.class, TYPE_UNBIND_AND_REBIND);
    }

    /**
     * 发送验证码
     */
    public RemoteRequest sendVerifyCode(int verifyType, String userId) {
        DianApiInData data = newInData(API_SEND_VERIFY_CODE);
        // Same decimal-string conversion as unbindAccount, so both calls send a verifyType value
        // in the same form.
        data.addDataParam("verifyType", String.valueOf(verifyType));
        data.addDataParam("userId", userId);
        return startRequest(data, VerifyOutData.class, TYPE_SEND_VERIFY_CODE);
    }

    /**
     * Same settings as PaymentBusiness.newInData. Each class keeps its own private copy, so a
     * change here does not reach the payment calls.
     */
    private static DianApiInData newInData(String apiName) {
        DianApiInData data = new DianApiInData();
        data.setAPI_NAME(apiName);
        data.setVERSION("1.0");
        data.setNEED_ECODE(true);
        return data;
    }
}
