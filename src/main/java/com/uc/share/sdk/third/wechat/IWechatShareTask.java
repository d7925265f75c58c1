/*
 * Fluent Wechat share task contract adding a target-scene setter and the task-name prefix
 * constant.
 */
package com.uc.share.sdk.third.wechat;

import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.third.IShareThirdPlatformTask;

public interface IWechatShareTask extends IShareThirdPlatformTask {
    
    String WECHAT_SHARE_TASK = "WechatShareTask";

    IWechatShareTask setScene(TargetScene scene) ; 

}
