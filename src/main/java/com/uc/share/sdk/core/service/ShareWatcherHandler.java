/*
 * Central receiver of third-party share results. For each success or failure it writes a log line,
 * records a statistic through ShareStatAgent, then looks up the handler registered under the task
 * name with ShareRegistry.take. If that handler also implements ShareThirdPlatformWatcher, it
 * forwards the same call with the same arguments. The order is fixed: logging and stats happen
 * even when no handler is found. Every argument except taskName is dereferenced in the log line,
 * so a null there throws before stats or forwarding run.
 */
package com.uc.share.sdk.core.service;

import com.uc.share.sdk.share.handler.ShareHandler;
import com.uc.share.sdk.share.handler.ShareRegistry;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.stat.ShareStatAgent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

public class ShareWatcherHandler implements ShareThirdPlatformWatcher {
    private static final String TAG = "ShareWatcherHandler";

    @Override
    public void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig, ShareThirdPlatformError shareThirdPlatformError) {
        ShareLog.info(TAG, String.format("onShareThirdPlatformFail, taskName:%s, shareType:%s, thirdpartyPlatform:%s, thirdpartySDKConfig:%s, shareThirdPlatformError:%s", taskName, shareType.getShareType(), thirdpartyPlatform.getThirdpartyName(), thirdpartySDKConfig.toString(), shareThirdPlatformError.toString()));

        // The failure statistic also gets the share type and error, while the success statistic
        // below gets only the task name and platform.
        ShareStatAgent.recordShareFailure(taskName, shareType, thirdpartyPlatform, shareThirdPlatformError);

        ShareHandler shareHandler = ShareRegistry.take(taskName);
        // A null or non-watcher handler fails this check, so the result is then only logged and
        // recorded.
        if (shareHandler instanceof ShareThirdPlatformWatcher) {
            ShareThirdPlatformWatcher shareThirdPlatformWatcher = (ShareThirdPlatformWatcher) shareHandler;
            shareThirdPlatformWatcher.onShareThirdPlatformFail(taskName, shareType, thirdpartyPlatform, thirdpartySDKConfig, shareThirdPlatformError);
        }
    }


    @Override
    public void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform thirdpartyPlatform, ThirdpartySDKConfig thirdpartySDKConfig) {
        ShareLog.info(TAG, String.format("onShareThirdPlatformSuccess, taskName:%s, shareType:%s, thirdpartyPlatform:%s, thirdpartySDKConfig:%s", taskName, shareType.getShareType(), thirdpartyPlatform.getThirdpartyName(), thirdpartySDKConfig.toString()));

        // Same sequence as the failure path: log, record, then forward to the handler found by
        // task name.
        ShareStatAgent.recordShareSuccess(taskName, thirdpartyPlatform);

        ShareHandler shareHandler = ShareRegistry.take(taskName);
        if (shareHandler instanceof ShareThirdPlatformWatcher) {
            ShareThirdPlatformWatcher shareThirdPlatformWatcher = (ShareThirdPlatformWatcher) shareHandler;
            shareThirdPlatformWatcher.onShareThirdPlatformSuccess(taskName, shareType, thirdpartyPlatform, thirdpartySDKConfig);
        }

    }

}
