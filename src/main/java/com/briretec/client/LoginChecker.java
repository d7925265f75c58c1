/*
 * Reports the flag as enabled exactly when the current user is logged in.
 */
package com.briretec.client;

import com.briretec.client.service.spi.ConfigFlag;
import com.taobao.selvodor.model.UserInfo;

/**
 * 登陆校验接口实现类
 */
public class LoginChecker implements ConfigFlag {

    @Override
    public boolean isEnabled() {
        return UserInfo.getInstance().isLogin();
    }

}
