/*
 * Lists the WeChat and QQ share destinations, each carrying a fixed integer scene code read
 * through getScene.
 */
package com.uc.share.sdk.base;

/**
 * 分享目标
 */
public enum TargetScene {


    // ==== 微信分享目标

    WECHAT_FRIEND(0),


    WECHAT_TIMELINE(1),


    // ==== QQ分享目标
    QQ(2),
    QZONE(3);


    private final int scene;

    TargetScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

}
