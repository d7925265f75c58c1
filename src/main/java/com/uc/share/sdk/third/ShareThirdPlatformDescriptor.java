/*
 * Abstract handler that is also a ShareThirdPlatformWatcher, so ShareWatcherHandler's instanceof
 * check passes and the handler receives forwarded results. Its platform and share type are only
 * stored here.
 */
package com.uc.share.sdk.third;

import com.uc.share.sdk.share.handler.ShareHandler;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.service.ShareThirdPlatformWatcher;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public abstract class ShareThirdPlatformDescriptor implements ShareHandler, ShareThirdPlatformWatcher {
    private ThirdpartyPlatform thirdpartyPlatform;
    private ShareType shareType;

    public void setThirdpartyPlatform(ThirdpartyPlatform thirdpartyPlatform) {
        this.thirdpartyPlatform = thirdpartyPlatform;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

}
