package com.briretec.player.core.aliyun;

import com.briretec.player.config.PlayerConfig2;
import com.briretec.player.registry.ComponentRegistry;

/**
 * Makes the players of the pool {@link AliyunPlayer}s.
 */
public class AliyunPlayerModule implements ComponentRegistry.Module {

    @Override
    public void register() {
        PlayerConfig2.PlayerFactoryHolder.setFactory(AliyunPlayerFactory::new);
    }
}
