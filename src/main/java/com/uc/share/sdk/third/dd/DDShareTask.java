/*
 * Sends one share request to DD through its SDK, built from the share fields inherited from
 * BaseShareThirdPlatformTask. runTask creates the API against ShareSDK's current activity and
 * checks that it exists, that DD is installed and that isDDSupportAPI2 holds. The first failed
 * check is reported to the ShareThirdPlatformWatcher proxy and ends the task. Next it chooses a
 * builder by mContentType, sets the shared content, title and thumbnail, and sends the request.
 * getThumbData may cache a generated thumbnail in mThumbData for reuse.
 */
package com.uc.share.sdk.third.dd;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDTextMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.uc.share.sdk.ShareSDK;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.core.service.ShareThirdPlatformWatcher;
import com.uc.share.sdk.core.service.ShareWatchers;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.util.FileUtils2;
import com.uc.share.sdk.util.ImageUtils;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.dd.DDShareUtils;

import java.io.ByteArrayOutputStream;

public class DDShareTask extends BaseShareThirdPlatformTask implements IDDShareTask {
    /**
     * Fixed when the task is constructed, so every taskName() call on this instance returns the
     * same value, such as DDShareTask12345, for logs and callbacks alike.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.DD;
    }

    @Override
    public String taskName() {
        return DD_SHARE_TASK + TIMESTAMP;
    }

    @Override
    public void runTask() {
        // The base task's work runs before the DD API is created or any check is made.
        super.runTask();

        // A fresh API object is created on every run from the activity ShareSDK reports as
        // current; a null result is reported as an unknown error.
        IDDShareApi api = DDShareUtils.createDDShareApi(ShareSDK.getCurrentActivity());
        if (api == null) {
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage("IDDShareApi is NULL");
            ShareLog.error(taskName(), "IDDShareApi is NULL");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig, error);
            return;
        }

        // The installed check and the API support check each return early with their own error
        // kind, so building only happens when both pass.
        if (!DDShareUtils.isDDInstalled()) {
            ShareLog.error(taskName(), "DD Not Installed");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("DD Not Installed");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig, error);
            return;
        }

        if (!DDShareUtils.isDDSupportAPI2()) {
            ShareLog.error(taskName(), "DDApi Not Support");
            ShareThirdPlatformError error = ShareThirdPlatformError.COMMON_ERROR;
            error.setErrorMessage("DDApi Not Support");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig, error);
            return;
        }

        // Without a content type no builder can be chosen; this returns after logging, with no
        // watcher callback.
        if (mContentType == null) {
            ShareLog.error(taskName(), "share content type not set.");
            return;
        }

        // Strip the file:// scheme so the path can be used directly
        if (mShareFilePath != null && mShareFilePath.startsWith("file://")) {
            mShareFilePath = mShareFilePath.substring(7);
        }

        DDMediaMessage message = null;
        // Types other than shareText, shareImage and shareWebPage leave message null and reach the
        // error log below.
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

        // Content, title and thumbnail are filled on the message after the builder runs, so they
        // apply to all three types, including text.
        if (message != null) {
            message.mContent = mContent;
            message.mTitle = mTitle;
            message.mThumbData = getThumbData();

            SendMessageToDD.Req req = new SendMessageToDD.Req();
            req.mTransaction = buildTransactionId(mContentType);
            req.mMediaMessage = message;
            // Only a true return from sendReq triggers the success callback; false is not reported
            // here.
            boolean sended = api.sendReq(req);
            if (sended) {
                ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformSuccess(taskName(), ShareType.THIRDPARTY, thirdpartyPlatform(), mThirdpartySDKConfig);
            }
        } else {
            ShareLog.error(taskName(), "build DDMediaMessage fail: " + this.toString());
        }
    }

    /**
     * Rejects null or empty mContent by returning null, which runTask logs as a failed build.
     */
    private DDMediaMessage buildTextMessage() {
        if (TextUtils.isEmpty(mContent)) {
            ShareLog.error(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
            return null;
        }

        DDTextMessage textObj = new DDTextMessage();
        textObj.mText = mContent;

        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = textObj;
        return msg;
    }

    /**
     * Uses mImageData when present; otherwise mShareFilePath must point to an existing file, whose
     * path becomes the payload, or the method returns null.
     */
    private DDMediaMessage buildImageMessage() {
        DDImageMessage imageObj = new DDImageMessage();

        if (mImageData != null) {
            imageObj.mImageData = mImageData;
        } else {
            ShareLog.info(taskName(), "buildImageShareMsg mImageData is null.");
            if (!FileUtils2.fileExists(mShareFilePath)) {
                ShareLog.error(taskName(), "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
                return null;
            }

            imageObj.mImagePath = mShareFilePath;
        }

        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = imageObj;
        return msg;
    }

    /**
     * A null or empty mShareUrl gives null; otherwise the URL is the only payload field.
     */
    private DDMediaMessage buildWebPageMessage() {
        if (TextUtils.isEmpty(mShareUrl)) {
            ShareLog.error(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        DDWebpageMessage webPageObject = new DDWebpageMessage();
        webPageObject.mUrl = mShareUrl;

        DDMediaMessage msg = new DDMediaMessage();
        msg.mMediaObject = webPageObject;
        return msg;
    }

    /**
     * Builds the transaction id as content type plus current milliseconds, so shareWebPage at time
     * 12345 yields shareWebPage12345; with a null type only the time is used.
     */
    private String buildTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return type + System.currentTimeMillis();
    }

    /**
     * Caller-supplied mThumbData wins. Otherwise, for types accepted by needsThumbnail, a
     * thumbnail is made from the file at mShareFilePath. The result is null when the type needs
     * none, the file does not exist or no bitmap is decoded.
     */
    private byte[] getThumbData() {
        byte[] datas;
        if (mThumbData != null) {
            datas = mThumbData;
        } else {
            if (needsThumbnail()) {
                ShareLog.info(taskName(), "getImageThumbnail mThumbData is null.");

                if (FileUtils2.fileExists(mShareFilePath)) {
                    // The decode asks ImageUtils for a 140 by 140 target size, and the bitmap is
                    // then written as JPEG at quality 100.
                    Bitmap thumbBitmap = ImageUtils.decodeSampledBitmap(mShareFilePath, 140, 140);
                    if (thumbBitmap != null) {
                        try {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            // Caches the encoded bytes in mThumbData, so repeated calls skip the
                            // decode.
                            datas = mThumbData = bos.toByteArray();
                            thumbBitmap.recycle();
                            bos.close();
                        } catch (Exception e) {
                            ShareLog.errorWithStack(taskName(), "getImageThumbnail fail:" + mShareFilePath, e);
                            // mThumbData is null here if compress threw, or already holds the
                            // bytes if recycle or close threw.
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
     * Only text shares skip the generated thumbnail; image, web page and file types request one.
     */
    private boolean needsThumbnail() {
        return "shareImage".equals(mContentType)
                || "shareWebPage".equals(mContentType)
                || "shareFile".equals(mContentType);
    }
}
