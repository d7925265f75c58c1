/*
 * Declares three login entry points: Taobao and Alipay login from any Activity, and password
 * login, which needs a FragmentActivity.
 */
package com.taobao.mobile.dipei.login.operation;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

public interface ILoginOperation {
    /**
     * 淘宝登录
     */
    public void jumpToTaobaoLogin(Activity activity);

    public void jumpToPwdLogin(FragmentActivity activity);

    /**
     * 支付宝登录
     */
    public void jumpToAlipayLogin(Activity activity);
}
