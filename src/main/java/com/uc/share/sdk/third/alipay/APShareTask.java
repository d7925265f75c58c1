/*
 * Sends one share request to Alipay through its SDK, built from the share fields inherited from
 * BaseShareThirdPlatformTask. runTask checks three things in order: that the SDK API object
 * exists, that Alipay is installed and that the API is supported. It reports the first failure to
 * the ShareThirdPlatformWatcher proxy and stops. It then picks a message builder by mContentType,
 * adds the shared title, description and thumbnail, and sends the request. getThumbData may store
 * a generated thumbnail in mThumbData, so later calls reuse those bytes instead of decoding again.
 */
package com.uc.share.sdk.third.alipay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.core.service.ShareThirdPlatformWatcher;
import com.uc.share.sdk.core.service.ShareWatchers;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.util.FileUtils2;
import com.uc.share.sdk.util.ImageUtils;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.alipay.AlipayUtils;

import java.io.ByteArrayOutputStream;

public class APShareTask extends BaseShareThirdPlatformTask implements IAPShareTask {
    /**
     * Set once when the task is created, so taskName() returns the same string, such as
     * APShareTask12345, for every log line and watcher callback of this instance.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.ALIPAY;
    }

    @Override
    public String taskName() {
        return AP_SHARE_TASK + TIMESTAMP;
    }

    @Override
    public void runTask() {
        // The base task's work runs before any Alipay check or message building.
        super.runTask();

        // Each of the three checks below reports its own error kind (unknown, not installed,
        // common) and returns, so later steps can rely on api being non-null and the app being
        // present.
        IAPApi api = AlipayUtils.getAPI();
        if (api == null) {
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage("IAPShareApi is NULL");
            ShareLog.error(taskName(), "IAPShareApi is NULL");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig, error);
            return;
        }

        if (!AlipayUtils.isAlipayInstalled()) {
            ShareLog.error(taskName(), "AliPay Not Installed");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("AliPay Not Installed");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig, error);
            return;
        }

        if (!AlipayUtils.isAlipaySupportAPI()) {
            ShareLog.error(taskName(), "AliPayApi Not Support");
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("AliPayApi Not Support");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig, error);
            return;
        }

        // With no content type no builder can be chosen; this path logs and returns without any
        // watcher callback.
        if (mContentType == null) {
            ShareLog.error(taskName(), "share content type not set.");
            return;
        }

        // Strip the file:// scheme so the path can be used directly
        if (mShareFilePath != null && mShareFilePath.startsWith("file://")) {
            mShareFilePath = mShareFilePath.substring(7);
        }

        APMediaMessage message = null;
        // Only shareText, shareImage and shareWebPage have builders; any other type leaves message
        // null and ends in the error log below.
        switch (mContentType) {
            case "shareText":
                message = buildTextMessage();
                break;

            case "shareImage":
                message = buildImageMessage();
                break;

            case "shareWebPage":
                message = buildWebPageMessage();
                break;

            default:
                break;
        }

        // Title, description and thumbnail are set on every message type after its builder runs,
        // so a text share also carries mTitle.
        if (message != null) {
            message.description = mContent;
            message.title = mTitle;
            message.thumbData = getThumbData();

            SendMessageToZFB.Req req = new SendMessageToZFB.Req();
            req.transaction = buildTransactionId(mContentType);
            req.message = message;
            // Success is reported only when sendReq returns true; a false result produces no
            // watcher callback here.
            boolean sended = api.sendReq(req);
            if (sended) {
                ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformSuccess(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig);
            }
        } else {
            ShareLog.error(taskName(), "build APMediaMessage fail: " + this.toString());
        }
    }

    /**
     * Needs non-empty mContent; null or "" logs and returns null, which runTask treats as a failed
     * build.
     */
    private APMediaMessage buildTextMessage() {
        if (TextUtils.isEmpty(mContent)) {
            ShareLog.error(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
            return null;
        }

        APTextObject textObj = new APTextObject();
        textObj.text = mContent;

        APMediaMessage msg = new APMediaMessage();
        msg.mediaObject = textObj;
        return msg;
    }

    /**
     * Prefers in-memory mImageData; only when it is null does it fall back to mShareFilePath,
     * which must name an existing file or the build returns null.
     */
    private APMediaMessage buildImageMessage() {
        APImageObject imageObj = new APImageObject();

        if (mImageData != null) {
            imageObj.imageData = mImageData;
        } else {
            ShareLog.info(taskName(), "buildImageShareMsg mImageData is null.");
            if (!FileUtils2.fileExists(mShareFilePath)) {
                ShareLog.error(taskName(), "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
                return null;
            }

            imageObj.imagePath = mShareFilePath;
        }

        APMediaMessage msg = new APMediaMessage();
        msg.mediaObject = imageObj;
        return msg;
    }

    /**
     * Needs a non-empty mShareUrl, which is the only payload field this builder sets.
     */
    private APMediaMessage buildWebPageMessage() {
        if (TextUtils.isEmpty(mShareUrl)) {
            ShareLog.error(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        APWebPageObject webPageObject = new APWebPageObject();
        webPageObject.webpageUrl = mShareUrl;

        APMediaMessage msg = new APMediaMessage();
        msg.mediaObject = webPageObject;
        return msg;
    }

    /**
     * Appends the current millisecond time to the content type, so shareImage at time 12345 gives
     * shareImage12345; a null type gives the bare time.
     */
    private String buildTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return type + System.currentTimeMillis();
    }

    /**
     * Returns caller-supplied mThumbData first. Otherwise, for types accepted by needsThumbnail,
     * it builds one from the file at mShareFilePath. It returns null when the type needs none, the
     * file is missing or decoding gives no bitmap.
     */
    private byte[] getThumbData() {
        byte[] datas;
        if (mThumbData != null) {
            datas = mThumbData;
        } else {
            if (needsThumbnail()) {
                ShareLog.info(taskName(), "getImageThumbnail mThumbData is null.");

                if (FileUtils2.fileExists(mShareFilePath)) {
                    // Decodes through ImageUtils with a 140 by 140 target, then encodes the result
                    // as JPEG at quality 100.
                    Bitmap thumbBitmap = ImageUtils.decodeSampledBitmap(mShareFilePath, 140, 140);
                    if (thumbBitmap != null) {
                        try {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            // Also stores the bytes in mThumbData, so a second call returns them
                            // without decoding the file again.
                            datas = mThumbData = bos.toByteArray();
                            thumbBitmap.recycle();
                            bos.close();
                        } catch (Exception e) {
                            ShareLog.errorWithStack(taskName(), "getImageThumbnail fail:" + mShareFilePath, e);
                            // If compress threw, mThumbData is still null here; if recycle or
                            // close threw, it already holds the encoded bytes.
                            datas = mThumbData;
                        }
                    } else {
                        datas = null;
                    }
                } else {
                    ShareLog.error(taskName(), "getImageThumbnail fail, file is invalidate: " + mShareFilePath);
                    datas = null;
                }
            } else {
                datas = null;
            }
        }

        return datas;
    }

    /**
     * Text shares get no generated thumbnail; image, web page and file types do.
     */
    private boolean needsThumbnail() {
        return "shareImage".equals(mContentType)
                || "shareWebPage".equals(mContentType)
                || "shareFile".equals(mContentType);
    }
}
