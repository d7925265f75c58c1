/*
 * Reads a remote config value by group and key through whatever IRemoteConfigProvider the host app
 * registered in AHProviderContainer.
 */
package com.briretec.client.config.provider;

import com.briretec.client.config.AHProviderContainer;
import com.android.alibaba.ip.runtime.IpChange;

public class ConfigHelper {
    public static transient IpChange $ipChange;

    public static String getConfig(String group, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{group, key});
        }
        String config = null;
        IRemoteConfigProvider provider = AHProviderContainer.getInstance().get(IRemoteConfigProvider.class);
        // Returns null when no provider is registered or when the provider throws, so callers must
        // handle null.
        if (provider != null) {
            try {
                config = provider.getConfig(group, key);
            } catch (Exception e) {
            }
        }
        return config;
    }

}
