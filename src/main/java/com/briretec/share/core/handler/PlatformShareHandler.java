/*
 * Maps the channel name to an SDK platform and, for WeChat and QQ, a scene. It then checks that
 * the app is available, builds image or web-page content and passes it to ShareSDK. A
 * ResultDescriptor relays the SDK's outcome to the ShareCallback. Each early exit calls onError
 * and returns before the SDK is reached: code -3 for an unknown channel, -1 for a missing app or
 * bitmap.
 */
package com.briretec.share.core.handler;

import android.content.Context;
import android.graphics.Bitmap;

import com.briretec.share.core.ShareCallback;
import com.briretec.share.core.model.ShareChannelItem;
import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.util.ShareUtils;
import com.uc.share.sdk.ShareSDK;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.share.ShareContent;
import com.uc.share.sdk.third.ShareThirdPlatformDescriptor;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares to the third-party apps (WeChat, moments, QQ, Qzone, DingTalk, Alipay) through the share
 * SDK: channels named image_* send the captured poster, the others the web page.
 */
public class PlatformShareHandler implements ShareHandler {

    @Override
    public void share(Context context, ShareChannelItem item, ShareData data, ShareCallback callback) {
        String channel = item.getChannel();
        // The image_ prefix only chooses the content type. image_qq and qq both give target "qq",
        // so they reach the same platform and scene.
        boolean image = channel.startsWith("image_");
        String target = image ? channel.substring("image_".length()) : channel;
        ThirdpartyPlatform platform;
        // The scene stays null for dingding and alipay, and null is what reaches setScene for
        // them.
        TargetScene scene = null;
        switch (target) {
            case "wechat":
                platform = ThirdpartyPlatform.WECHAT;
                scene = TargetScene.WECHAT_FRIEND;
                break;
            case "wechat_friends":
                platform = ThirdpartyPlatform.WECHAT;
                scene = TargetScene.WECHAT_TIMELINE;
                break;
            case "qq":
                platform = ThirdpartyPlatform.QQ;
                scene = TargetScene.QQ;
                break;
            case "qzone":
                platform = ThirdpartyPlatform.QQ;
                scene = TargetScene.QZONE;
                break;
            case "dingding":
                platform = ThirdpartyPlatform.DD;
                break;
            case "alipay":
                platform = ThirdpartyPlatform.ALIPAY;
                break;
            default:
                // Code -3 sets an unknown channel apart from the -1 errors below.
                callback.onError(-3, "未找到分享处理器", null);
                return;
        }

        // The app check runs before any content is built, so a missing app is reported even when
        // the bitmap is also null.
        if (!ShareUtils.isPlatformAvailable(platform)) {
            callback.onError(-1, ShareUtils.getPlatformName(platform) + "未安装", null);
            return;
        }

        ShareContent.ShareContentBuilder builder = new ShareContent.ShareContentBuilder()
                .setTitle(data.getTitle())
                .setContent(data.getContent())
                .setScene(scene);
        if (image) {
            Bitmap bitmap = data.getImageBitmap();
            if (bitmap == null) {
                callback.onError(-1, "图片为空", null);
                return;
            }
            // The poster is compressed to bytes, as PNG or not according to isUsePng.
            builder.setContentType("shareImage").setImageData(ShareUtils.compressBitmap(bitmap, data.isUsePng()));
        } else {
            // A web share sets the same url as both share url and page url. The thumbnail is sent
            // both by url and as data.
            builder.setContentType("shareWebPage")
                    .setShareUrl(data.getShareUrl())
                    .setPageUrl(data.getShareUrl())
                    .setImageUrl(data.getThumbUrl())
                    .setThumbData(data.getThumbData());
        }
        // The descriptor keeps the full channel, prefix included, so results report image_wechat
        // rather than wechat.
        ShareSDK.shareToThirdPlatform(platform, builder.build(), new ResultDescriptor(channel, callback));
    }

    /**
     * Relays the SDK result. Success becomes onEvent with no params. Failure becomes onError with
     * code -1, the SDK's message and a map holding the channel and the SDK's error code.
     */
    static class ResultDescriptor extends ShareThirdPlatformDescriptor {
        final String channel;
        final ShareCallback callback;

        ResultDescriptor(String channel, ShareCallback callback) {
            this.channel = channel;
            this.callback = callback;
        }

        @Override
        public void onShareThirdPlatformSuccess(String taskName, ShareType shareType, ThirdpartyPlatform platform,
                                                ThirdpartySDKConfig config) {
            callback.onEvent(channel, null);
        }

        @Override
        public void onShareThirdPlatformFail(String taskName, ShareType shareType, ThirdpartyPlatform platform,
                                             ThirdpartySDKConfig config, ShareThirdPlatformError error) {
            Map<String, String> params = new HashMap<>();
            params.put("channel", channel);
            params.put("errorCode", error.getErrorCode());
            callback.onError(-1, error.getErrorMessage(), params);
        }
    }
}
