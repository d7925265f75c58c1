/*
 * Subscribes to the aliprivacy_config namespace so each change reaches AuthCore through
 * OrangeConfigListener, then reads that namespace once.
 */
package com.alibaba.wireless.aliprivacyext.adapter;

import com.alibaba.wireless.aliprivacy.adapter.ConfigSource;
import com.taobao.orange.OrangeConfig;

public class OrangeConfigRegistrar implements ConfigSource {

    @Override
    public void register() {
        OrangeConfig.getInstance().registerListener(new String[]{"aliprivacy_config"},
                new OrangeConfigListener(this));

        OrangeConfig.getInstance().getConfigs("aliprivacy_config");
    }

}
