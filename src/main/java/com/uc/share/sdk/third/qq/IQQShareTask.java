/*
 * Fluent QQ share task contract adding a target-scene setter, an image-URL setter and the
 * task-name prefix constant.
 */
package com.uc.share.sdk.third.qq;

import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.third.IShareThirdPlatformTask;

public interface IQQShareTask extends IShareThirdPlatformTask {
    
    String QQ_SHARE_TASK = "QQShareTask";
    
    IQQShareTask setScene(TargetScene scene) ; 
    
    IQQShareTask setImageUrl (String imageUrl);
}
