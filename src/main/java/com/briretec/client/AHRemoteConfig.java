/*
 * Looks up a remote configuration value by group and key through the JKOrangeConfigCenterUtil
 * singleton and returns its result unchanged. When $ipChange is set, the lookup goes to
 * ipc$dispatch instead.
 */
package com.briretec.client;

import com.briretec.client.config.provider.IRemoteConfigProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;

/**
 * Orange远程配置中心 接入层适配
 */

public class AHRemoteConfig implements IRemoteConfigProvider {
    public static transient IpChange $ipChange;

    @Override
    public String getConfig(String group, String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, group, key}) : JKOrangeConfigCenterUtil.getInstance().getConfig(group, key);
    }
}
