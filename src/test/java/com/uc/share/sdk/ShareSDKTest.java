/*
 * Robolectric test that sends a share through the share SDK to WeChat, whose app is not installed
 * on the emulated device, and collects the descriptor's failure callbacks. The success callback
 * does nothing, so only failures are recorded. The first failure must report the app as missing.
 */
package com.uc.share.sdk;

import static org.junit.Assert.assertEquals;

import com.briretec.client.share.ShareInitializer;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.share.ShareContent;
import com.uc.share.sdk.third.ShareThirdPlatformDescriptor;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKTest {

    @Test
    public void wechatShareWithoutWechatReportsNotInstalled() {
        ShareInitializer.init(RuntimeEnvironment.getApplication());
        // Final so the anonymous descriptor can append to it; errors are kept in callback order.
        final List<ShareThirdPlatformError> failures = new ArrayList<>();
        ShareThirdPlatformDescriptor descriptor = new ShareThirdPlatformDescriptor() {
            @Override
            public void onShareThirdPlatformSuccess(String taskName, ShareType shareType,
                                                    ThirdpartyPlatform platform, ThirdpartySDKConfig config) {
            }

            @Override
            public void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform platform,
                                                 ThirdpartySDKConfig config, ShareThirdPlatformError error) {
                failures.add(error);
            }
        };
        // Robolectric's package manager has no WeChat package installed, so the share cannot go
        // ahead.
        ShareSDK.shareToThirdPlatform(ThirdpartyPlatform.WECHAT, new ShareContent.ShareContentBuilder()
                .setScene(TargetScene.WECHAT_FRIEND).setTitle("t").setContent("c")
                .setShareUrl("https://example.com/s").build(), descriptor);

        // Read right after the call with no looper idling, so the failure callback runs
        // synchronously inside shareToThirdPlatform; an empty list would throw
        // IndexOutOfBoundsException here.
        assertEquals(ShareThirdPlatformError.NOT_INSTALLED, failures.get(0));
    }
}
