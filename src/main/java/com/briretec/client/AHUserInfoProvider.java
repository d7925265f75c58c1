/*
 * Gives the nickname for the logged-in user. It returns the doctor name from DoctorStorage when
 * that is non-empty, otherwise the account user name, and null when nobody is logged in. When
 * $ipChange is set, the answer comes from ipc$dispatch.
 */
package com.briretec.client;

import android.text.TextUtils;

import com.briretec.client.config.provider.IUserInfoProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.storage.DoctorStorage;

/**
 * 用户信息适配
 */
public class AHUserInfoProvider implements IUserInfoProvider {
    public static transient IpChange $ipChange;

    @Override
    public String getNickname() {
        IpChange ipChange = $ipChange;
        String uName;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNickname.()Ljava/lang/String;", new Object[]{this});
        }
        if (UserInfo.getInstance().isLogin()) {
            String doctorName = DoctorStorage.getInstance().getDoctorName();
            // TextUtils.isEmpty treats null and an empty name alike, so either case falls back to
            // the UserInfo user name.
            if (TextUtils.isEmpty(doctorName)) {
                uName = UserInfo.getInstance().getUserName();
            } else {
                uName = doctorName;
            }
            return uName;
        }
        return null;
    }
}
