/*
 * Supplies fixed channel settings through IChannelInfo: an app key string, an API name string, a
 * guide window that is off, and an SDK initialisation that does nothing locally. Each method first
 * reads the static $ipChange; when it is set, the call goes to its ipc$dispatch with the method's
 * descriptor and this, and that result is returned instead of the local value.
 */
package com.alipay.android.msp.pay.channel;

import com.alipay.android.msp.framework.constraints.IChannelInfo;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 微博钱包渠道配置
 */
public class WeiboChannelInfo implements IChannelInfo {
    /**
     * Null by default; while it stays null, every method below runs its own local body.
     */
    public static transient IpChange $ipChange;

    @Override
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "YOUR_APP_KEY" : (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "com.alipay.weibopay" : (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public boolean isEnableGuideWindow() {
        IpChange ipChange = $ipChange;
        // Locally this is always false, so callers see the guide window switched off.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("isEnableGuideWindow.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public void initChannelSdk() {
        IpChange ipChange = $ipChange;
        // With no dispatcher the method just returns, so initialisation has no local effect.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("initChannelSdk.()V", new Object[]{this});
    }
}
