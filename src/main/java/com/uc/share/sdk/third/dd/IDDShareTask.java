/*
 * DD share task contract; its constant prefixes each DDShareTask name.
 */
package com.uc.share.sdk.third.dd;

import com.uc.share.sdk.third.IShareThirdPlatformTask;

public interface IDDShareTask extends IShareThirdPlatformTask {
    String DD_SHARE_TASK = "DDShareTask";
}
