/*
 * Returns the current user's nickname from the registered IUserInfoProvider.
 */
package com.briretec.client.config.provider;

import com.briretec.client.config.AHProviderContainer;
import com.android.alibaba.ip.runtime.IpChange;

public class UserInfoHelper {
    public static transient IpChange $ipChange;

    public static String getNickname() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNickname.()Ljava/lang/String;", new Object[0]);
        }
        IUserInfoProvider userInfoProvider = AHProviderContainer.getInstance().get(IUserInfoProvider.class);
        // Returns null when no provider is registered; otherwise it returns whatever the provider
        // returns, and the provider's exceptions are not caught here.
        return userInfoProvider != null ? userInfoProvider.getNickname() : null;
    }

}
