package com.briretec.player.core.aliyun;

import com.briretec.player.config.PlayerConfig2;
import com.taobao.orange.OrangeConfig;

/**
 * Switches of the player kernel, read from the remote config; a switch is on unless the config
 * turns it off.
 */
public class AliyunPlayerControl implements PlayerConfig2.PlayerControl {

    @Override
    public boolean getBoolean(String namespace, String key) {
        return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(namespace, key, "true"));
    }
}
