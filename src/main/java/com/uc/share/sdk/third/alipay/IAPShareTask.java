/*
 * Alipay share task contract; its constant prefixes each APShareTask name.
 */
package com.uc.share.sdk.third.alipay;

import com.uc.share.sdk.third.IShareThirdPlatformTask;

public interface IAPShareTask extends IShareThirdPlatformTask {
    String AP_SHARE_TASK = "APShareTask";
}
