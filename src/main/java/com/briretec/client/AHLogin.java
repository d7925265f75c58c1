/*
 * Answers the ILoginProvider login check from the isLogin flag of the UserInfo singleton. When
 * $ipChange is set, the Boolean returned by ipc$dispatch is unboxed and returned instead.
 */
package com.briretec.client;

import com.briretec.client.config.provider.ILoginProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.UserInfo;

/**
 * 登录会话适配
 */
public class AHLogin implements ILoginProvider {
    public static transient IpChange $ipChange;

    @Override
    public boolean isLogin() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isLogin.()Z", new Object[]{this})).booleanValue() : UserInfo.getInstance().isLogin();
    }
}
