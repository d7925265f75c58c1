/*
 * Shares a file, web page, image or text to Wechat by building a WXMediaMessage and sending it
 * through the SDK's IWXAPI. runTask checks the API and the installation, normalizes the file path,
 * and picks a builder by content type. It then adds the title, description and thumbnail and sends
 * a SendMessageToWX request. Watchers are told of failure when the API is null or Wechat isn't
 * installed, and of success when sendReq returns true.
 */
package com.uc.share.sdk.third.wechat;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.service.ShareThirdPlatformWatcher;
import com.uc.share.sdk.core.service.ShareWatchers;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.util.FileUtils2;
import com.uc.share.sdk.util.ImageUtils;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.wechat.WechatUtils;

import java.io.ByteArrayOutputStream;

public class WechatShareTask extends BaseShareThirdPlatformTask implements IWechatShareTask {
    
    /**
     * Captured once at construction, so taskName() is stable for this instance; instances made in
     * the same millisecond share a name.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());

    /**
     * Optional; when null the request keeps its default scene.
     */
    private TargetScene mScene;
    
    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.WECHAT;
    }
    
    @Override
    public IWechatShareTask setScene(TargetScene scene) {
        mScene = scene;
        return this;
    }
    
    /**
     * Log tag and watcher key, e.g. "WechatShareTask" followed by the construction-time
     * milliseconds.
     */
    @Override
    public String taskName() {
        return WECHAT_SHARE_TASK + TIMESTAMP;
    }

    
    /**
     * A null IWXAPI ends the run after reporting UNKNOWN_ERROR. A null content type also ends it,
     * with only a log line.
     */
    @Override
    public void runTask() {
        super.runTask();
        
        IWXAPI api = WechatUtils.getWXAPI();
        if (null == api) {
            ShareThirdPlatformError error = ShareThirdPlatformError.UNKNOWN_ERROR;
            error.setErrorMessage("IWXAPI is NULL");
            ShareLog.error(taskName(), "IWXAPI is NULL");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY , thirdpartyPlatform(), mThirdpartySDKConfig , error );
            return ;
        }
        
        if (!WechatUtils.isWechatInstalled()) {
            ShareLog.error(taskName(), "Wechat is Not INSTALLED");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("Wechat is Not INSTALLED");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY , thirdpartyPlatform(), mThirdpartySDKConfig , error );
        }

        // check argument.
        if (null == mContentType) {
            ShareLog.error(taskName(), "share content type not set.");
            return;
        } else if (mShareFilePath != null && mShareFilePath.startsWith("file://")) {
            mShareFilePath = mShareFilePath.substring(7);
        }

        WXMediaMessage message = null;
        // Each builder returns null on invalid input, and an unmatched type also leaves message
        // null; both lead to the failure log below.
        switch (mContentType) {
            case "shareFile":
                message = buildFileMessage();
                break;
            case "shareWebPage":
                message = buildWebPageMessage();
                break;
            case "shareImage":
                message = buildImageMessage();
                break;
            case "shareText":
                message = buildTextMessage();
                break;
        }
        if (null != message) {
            // Shared fields are set after the type-specific builder, so every message type gets
            // the same title, description and thumbnail.
            message.description = mContent;
            message.title = mTitle;
            message.thumbData = getThumbnailData();
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            if (null != mScene) {
                req.scene = mScene.getScene();
            }
            // Content type plus the current milliseconds, e.g. "shareText" at 123 ms gives
            // "shareText123".
            req.transaction = buildTransaction(mContentType);
            req.message = message;

            // Only a true return notifies success; a false return sends nothing to watchers.
            if (api.sendReq(req)) {
                ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformSuccess(taskName(), ShareType.THIRDPARTY , thirdpartyPlatform() , mThirdpartySDKConfig);
            }
        } else {
            ShareLog.error(taskName(), "build WXMediaMessage fail: " + toString());
        }
    }

    /**
     * Wraps an existing local file path; when the file is missing it logs the path and returns
     * null.
     */
    private WXMediaMessage buildFileMessage() {
        if (FileUtils2.fileExists(mShareFilePath)) {
            WXFileObject obj = new WXFileObject();
            obj.filePath = mShareFilePath;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = obj;

            return msg;
        } else {
            ShareLog.error(taskName(), "checkArgs fail, buildFileShareMsg file is invalid: " + mShareFilePath);
        }
        return null;
    }

    /**
     * Returns null for a null or empty share URL; otherwise it wraps the URL in a web page object.
     */
    private WXMediaMessage buildWebPageMessage() {
        if (TextUtils.isEmpty(mShareUrl)) {
            ShareLog.error(taskName(), "checkArgs fail, buildWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        WXWebpageObject obj = new WXWebpageObject();
        obj.webpageUrl = mShareUrl;
        
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = obj;

        return msg;
    }
    
    /**
     * In-memory mImageData takes priority. Only when it is null does the file path matter, and
     * then the file must exist or the method returns null.
     */
    private WXMediaMessage buildImageMessage() {
        WXImageObject obj = new WXImageObject();
        if (null != mImageData) {
            obj.imageData = mImageData;
        } else {
            ShareLog.info(taskName(), "buildImageShareMsg mImageData is null.");
            if (!FileUtils2.fileExists(mShareFilePath)) {
                ShareLog.error(taskName(), "checkArgs fail, buildImageShareMsg mImageData is null and mShareFilePath is invalid");
                return null;
            }
            obj.imagePath = mShareFilePath;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = obj;

        return msg;
    }
    
    /**
     * Text shares carry mContent itself as the payload, so it must be non-empty.
     */
    private WXMediaMessage buildTextMessage() {
        if (TextUtils.isEmpty(mContent)) {
            ShareLog.error(taskName(), "checkArgs fail, buildTextShareMsg mContent is invalid");
            return null;
        }

        WXTextObject obj = new WXTextObject();
        obj.text = mContent;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = obj;

        return msg;
    }
    
    /**
     * A null type yields just the milliseconds; runTask always passes a non-null type, because it
     * returns earlier when the type is null.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
    
    /**
     * 获取缩略图
     */
    private byte[] getThumbnailData() {
        // A caller-supplied thumbnail wins. Otherwise image, web page and file shares derive one
        // from mShareFilePath and cache it in mThumbData, so later calls return the cached bytes.
        if (null != mThumbData) {
            return mThumbData;
        } else if (needsThumbnail()) {
            ShareLog.info(taskName(), "getImageThumbnail mThumbData is null.");
            if (FileUtils2.fileExists(mShareFilePath)) {
                // Decoded with 140 by 140 as the target size, then compressed to JPEG at quality
                // 100 in memory.
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(mShareFilePath, 140, 140);
                if (null != bitmap) {
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        // Assigned before recycle and close, so the bytes are kept even if close
                        // throws; an exception before this line leaves mThumbData null and the
                        // message goes without a thumbnail.
                        mThumbData = byteArrayOutputStream.toByteArray();
                        bitmap.recycle();
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        ShareLog.errorWithStack(taskName(), "getImageThumbnail fail:" + mShareFilePath, e);
                    }
                }
            } else {
                ShareLog.error(taskName(), "getImageThumbnail fail, file is invalidate: " + mShareFilePath);
            }
        }
        // Text shares, and any failure above, return whatever mThumbData holds, which may be null.
        return mThumbData;
    }

    /**
     * Content types that get a generated thumbnail; "shareText" is not among them.
     */
    private boolean needsThumbnail() {
        return "shareImage".equals(mContentType) || "shareWebPage".equals(
                mContentType) || "shareFile".equals(mContentType);
    }

    /**
     * JSON-like dump of the share fields, used in the build-failure log line.
     */
    @Override
    public String toString() {
        return "{\"WechatShareTask\":{\"mContentType\":\""
                    + mContentType + "\", \"mContent\":\"" + mContent
                    + "\", \"mTitle\":\"" + mTitle
                    + "\", \"mShareFilePath\":\"" + mShareFilePath
                    + "\", \"mShareUrl\":\"" + mShareUrl
                    + "\", \"mPageUrl\":\"" + mPageUrl + "}}";
    }
}
