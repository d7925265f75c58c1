/*
 * Turns a ShareContent into a platform-specific share task and runs it. shareToThirdPlatform logs
 * the request and tags the optional descriptor as a third-party share for the chosen platform. It
 * then picks one of four task interfaces (WeChat, QQ, DD or ALIPAY) and copies the content's
 * fields into it through chained setters, together with that platform's config from
 * ThirdpartySocialSDK. Finally it hands the task and descriptor to ShareSDKTaskManager. For any
 * other platform no task is built, and the call returns without running anything or reporting an
 * error.
 */
package com.uc.share.sdk.share.service;

import com.uc.share.sdk.ShareSDKTaskManager;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.share.ShareContent;
import com.uc.share.sdk.third.IShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformDescriptor;
import com.uc.share.sdk.third.alipay.IAPShareTask;
import com.uc.share.sdk.third.dd.IDDShareTask;
import com.uc.share.sdk.third.qq.IQQShareTask;
import com.uc.share.sdk.third.wechat.IWechatShareTask;
import com.uc.thirdparty.social.sdk.ThirdpartySocialSDK;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;

public class ShareService {

    /**
     * 分享到第三方平台
     */
    public void shareToThirdPlatform(final ThirdpartyPlatform thirdpartyPlatform, final ShareContent shareContent,
                                     final ShareThirdPlatformDescriptor shareThirdPlatformDescriptor) {

        // thirdpartyPlatform and shareContent must be non-null; both are dereferenced here before
        // any other step, so a null throws before the descriptor is touched.
        ShareLog.info("ShareService", String.format("shareToThirdPlatform, thirdpartyPlatform:%s, shareContent:%s", thirdpartyPlatform.getThirdpartyName(), shareContent.toString()));

        // The descriptor is optional. When given, it is tagged before the task runs, so the task
        // manager receives it with type and platform already set. A null descriptor is passed
        // through unchanged.
        if (shareThirdPlatformDescriptor != null) {
            shareThirdPlatformDescriptor.setShareType(ShareType.THIRDPARTY);
            shareThirdPlatformDescriptor.setThirdpartyPlatform(thirdpartyPlatform);
        }

        // Stays null for any platform outside the four branches below, which skips the run at the
        // end.
        IShareThirdPlatformTask shareTask = null;

        // Only the WeChat and QQ tasks receive the target scene, and only QQ also receives the
        // image URL. DD and ALIPAY receive neither, so content meant for them needs no scene.
        if (thirdpartyPlatform == ThirdpartyPlatform.WECHAT) {
            shareTask = ShareSDKTaskManager
                    .buildShareTask(IWechatShareTask.class)
                    .setScene(shareContent.getScene())
                    .setShareUrl(shareContent.getShareUrl())
                    .setShareFilePath(shareContent.getFilePath())
                    .setPageUrl(shareContent.getPageUrl())
                    .setShareContentType(shareContent.getContentType())
                    .setShareTitle(shareContent.getTitle())
                    .setShareContent(shareContent.getContent())
                    .setImageData(shareContent.getImageData())
                    .setThumbData(shareContent.getThumbData())
                    .setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(thirdpartyPlatform));

        } else if (thirdpartyPlatform == ThirdpartyPlatform.QQ) {

            // Same fields as WeChat plus the image URL, which the QQ task takes in addition to the
            // raw image bytes.
            shareTask = ShareSDKTaskManager
                    .buildShareTask(IQQShareTask.class)
                    .setScene(shareContent.getScene())
                    .setImageUrl(shareContent.getImageUrl())
                    .setShareUrl(shareContent.getShareUrl())
                    .setShareFilePath(shareContent.getFilePath())
                    .setPageUrl(shareContent.getPageUrl())
                    .setShareContentType(shareContent.getContentType())
                    .setShareTitle(shareContent.getTitle())
                    .setShareContent(shareContent.getContent())
                    .setImageData(shareContent.getImageData())
                    .setThumbData(shareContent.getThumbData())
                    .setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(thirdpartyPlatform));
        } else if (thirdpartyPlatform == ThirdpartyPlatform.DD) {
            // The DD and ALIPAY chains set the same fields and differ only in the task interface
            // they build.
            shareTask = ShareSDKTaskManager
                    .buildShareTask(IDDShareTask.class)
                    .setShareUrl(shareContent.getShareUrl())
                    .setShareFilePath(shareContent.getFilePath())
                    .setPageUrl(shareContent.getPageUrl())
                    .setShareContentType(shareContent.getContentType())
                    .setShareTitle(shareContent.getTitle())
                    .setShareContent(shareContent.getContent())
                    .setImageData(shareContent.getImageData())
                    .setThumbData(shareContent.getThumbData())
                    .setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(thirdpartyPlatform))
            ;
        } else if (thirdpartyPlatform == ThirdpartyPlatform.ALIPAY) {
            shareTask = ShareSDKTaskManager
                    .buildShareTask(IAPShareTask.class)
                    .setShareUrl(shareContent.getShareUrl())
                    .setShareFilePath(shareContent.getFilePath())
                    .setPageUrl(shareContent.getPageUrl())
                    .setShareContentType(shareContent.getContentType())
                    .setShareTitle(shareContent.getTitle())
                    .setShareContent(shareContent.getContent())
                    .setImageData(shareContent.getImageData())
                    .setThumbData(shareContent.getThumbData())
                    .setShareThirdPlatformConfig(ThirdpartySocialSDK.getConfig(thirdpartyPlatform))
            ;
        }

        // For an unsupported platform nothing runs here, although a given descriptor has already
        // been tagged above.
        if (shareTask != null) {
            ShareSDKTaskManager.runShareSDKTask(shareTask, shareThirdPlatformDescriptor);
        }


    }


}
