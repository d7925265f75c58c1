/*
 * Shares a web page or an image to QQ or QZone in two phases. runTask checks that QQ is installed,
 * normalizes the file path, picks a builder by scene and content type, and stores the resulting
 * Bundle in mShareParams. It then calls QQUtils.startQQEntryActivity with this object as the
 * callback. When onStart is later invoked with an Activity and listener, it hands the stored
 * Bundle to the SDK's Tencent instance. onComplete, onError and onCancel only log.
 */
package com.uc.share.sdk.third.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.TargetScene;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.service.ShareThirdPlatformWatcher;
import com.uc.share.sdk.core.service.ShareWatchers;
import com.uc.share.sdk.third.BaseShareThirdPlatformTask;
import com.uc.share.sdk.third.ShareThirdPlatformError;
import com.uc.share.sdk.util.FileUtils2;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.qq.QQTaskCallback;
import com.uc.thirdparty.social.sdk.qq.QQUtils;

import java.util.ArrayList;

public class QQShareTask extends BaseShareThirdPlatformTask implements IQQShareTask, QQTaskCallback {
    
    /**
     * Captured once at construction, so taskName() returns the same value on every call for this
     * instance; two instances made in the same millisecond get the same name.
     */
    private final String TIMESTAMP = String.valueOf(System.currentTimeMillis());
    
    /**
     * Bundle written by runTask's builders and read by onStart; runTask clears it first, so a
     * failed build leaves onStart doing nothing instead of resending older params.
     */
    private Bundle mShareParams;
    
    /**
     * Chooses the QQ or QZone branch in both runTask and onStart; QQ and any other value take the
     * QQ path.
     */
    private TargetScene mScene;

    /**
     * Remote image URL copied into the built bundles; the QZone bundle wraps it in a list and
     * skips it when empty.
     */
    protected String mImageUrl;
    
    @Override
    public ThirdpartyPlatform thirdpartyPlatform() {
        return ThirdpartyPlatform.QQ;
    }
    
    /**
     * Used as the log tag and passed to watchers and the entry call, e.g. "QQShareTask" followed
     * by the construction-time milliseconds.
     */
    @Override
    public String taskName() {
        return QQ_SHARE_TASK + TIMESTAMP;
    }

    @Override
    public IQQShareTask setScene(TargetScene scene) {
        mScene = scene;
        return this;
    }

    @Override
    public IQQShareTask setImageUrl (String imageUrl){
        this.mImageUrl = imageUrl;
        return this;
    }

    /**
     * When QQ is missing it logs, reports NOT_INSTALLED to the ShareThirdPlatformWatcher proxy and
     * stops; a null content type also stops the run, with only a log line.
     */
    @Override
    public void runTask() {
        super.runTask();
        if (!QQUtils.isQQInstalled()) {
            ShareLog.error(taskName(), "QQ Not Installed");
            ShareThirdPlatformError error = ShareThirdPlatformError.NOT_INSTALLED;
            error.setErrorMessage("QQ Not Installed");
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(taskName(), ShareType.THIRDPARTY , thirdpartyPlatform(), mThirdpartySDKConfig , error );
            return;
        }

        // check argument.
        if (null == mContentType) {
            ShareLog.error(taskName(), "share content type not set.");
            return;
        } else if (mShareFilePath != null && mShareFilePath.startsWith("file://")) {
            mShareFilePath = mShareFilePath.substring(7);
        }
        mShareParams = null;
        switch (mScene) {
        case QQ:
        default:
            shareToQQ();
            break;
        case QZONE:
            shareToQZone();
            break;
        }
    }
    
    /**
     * Reached through QQTaskCallback; uses the same scene branching as runTask, so the bundle
     * built for QQ goes to shareToQQ and the QZone one to shareToQzone, with the given listener
     * receiving the results.
     */
    @Override
    public void onStart(Activity activity, IUiListener listener, String openId) {
        ShareLog.info(taskName(), "onStart: " + openId);
        if (null != mShareParams) {
            switch (mScene) {
            case QQ:
            default:
                QQUtils.getTencentInstance().shareToQQ(activity, mShareParams, listener);
                break;
            case QZONE:
                QQUtils.getTencentInstance().shareToQzone(activity, mShareParams, listener);
                break;
            }
        }
    }

    /**
     * Maps the content type to a req_type value and its bundle: web pages need a share URL, images
     * need an existing local file. Any other type, or a failed build, leaves shareType at -1 or
     * params null, and the task only logs.
     */
    private void shareToQQ() {
        int shareType = -1;
        Bundle params = null;
        
        switch (mContentType) {
        case "shareWebPage":
            shareType = 1;
            params = buildWebPageBundle();
            break;
        case "shareImage":
            shareType = 5;
            params = buildImageBundle();
            break;
        default:
            break;
        }
        // mShareParams must be set before startQQEntryActivity, since onStart reads it when called
        // back; the common keys are added to whichever bundle was built.
        if (-1 != shareType && null != params) {
            params.putInt("req_type", shareType);
            params.putString("targetUrl", mShareUrl);
            params.putString("title", mTitle);
            params.putString("summary", mContent);
            mShareParams = params;
            QQUtils.startQQEntryActivity(taskName(), this);
        } else {
            ShareLog.error(taskName(), "build QQ fail: " + toString());
        }
    }
    
    /**
     * QZone is offered only web pages here; an image or any other type falls to default and is
     * logged as a build failure.
     */
    private void shareToQZone() {
        int shareType = -1;
        Bundle params = null;
        
        switch (mContentType) {
        case "shareWebPage":
            shareType = 0;
            params = buildQZoneBundle();
            break;
        default:
            break;
        }
        if (-1 != shareType && null != params) {
            params.putInt("req_type", shareType);
            params.putString("targetUrl", mShareUrl);
            params.putString("title", mTitle);
            params.putString("summary", mContent);
            mShareParams = params;
            QQUtils.startQQEntryActivity(taskName(), this);
        } else {
            ShareLog.error(taskName(), "build QZone fail: " + toString());
        }
    }
    
    /**
     * Returns null when the share URL is null or empty; the image URL is stored even when it is
     * null.
     */
    private Bundle buildWebPageBundle() {
        if (TextUtils.isEmpty(mShareUrl)) {
            ShareLog.error(taskName(), "checkArgs fail, buildQQWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        Bundle params = new Bundle();
        params.putString("targetUrl", mShareUrl);
        params.putString("imageUrl", mImageUrl);

        return params;
    }
    
    /**
     * Needs a non-null path to an existing file. A missing file is logged as an error, while a
     * null path is only logged at info level; both return null.
     */
    private Bundle buildImageBundle() {
        if (null != mShareFilePath) {
            if (!FileUtils2.fileExists(mShareFilePath)) {
                ShareLog.error(taskName(), "checkArgs fail, buildQQImageShareMsg mShareFilePath is invalid");
                return null;
            }
            Bundle params = new Bundle();
            params.putString("imageLocalUrl", mShareFilePath);
            params.putString("imageUrl", mImageUrl);

            return params;
        }
        ShareLog.info(taskName(), "buildQQImageShareMsg mShareFilePath is null.");
        return null;
    }
    
    /**
     * Unlike the QQ bundles, "imageUrl" here holds a list: one entry when mImageUrl is non-empty,
     * otherwise an empty list.
     */
    private Bundle buildQZoneBundle() {
        if (TextUtils.isEmpty(mShareUrl)) {
            ShareLog.error(taskName(), "checkArgs fail, buildQZoneWebPageShareMsg mShareUrl is invalid");
            return null;
        }

        ArrayList<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(mImageUrl)) {
            images.add(mImageUrl);
        }


        Bundle params = new Bundle();
        params.putString("targetUrl", mShareUrl);
        params.putStringArrayList("imageUrl", images);

        return params;
    }

    /**
     * Results are only logged; none of these three callbacks notifies a watcher.
     */
    @Override
    public void onComplete(Object response) {
        ShareLog.info(taskName(), "onComplete: " + taskName());
    }
    
    @Override
    public void onError(UiError UiError) {
        ShareLog.error(taskName(), "onError: " + taskName());
    }
    
    @Override
    public void onCancel() {
        ShareLog.info(taskName(), "onCancel: " + taskName());
    }
    
    /**
     * JSON-like dump of the share fields, used in the build-failure log lines.
     */
    @Override
    public String toString() {
        return "{\"QQShareTask\":{\"mContentType\":\""
                    + mContentType + "\", \"mContent\":\"" + mContent
                    + "\", \"mTitle\":\"" + mTitle
                    + "\", \"mShareFilePath\":\"" + mShareFilePath
                    + "\", \"mShareUrl\":\"" + mShareUrl
                    + "\", \"mPageUrl\":\"" + mPageUrl + "}}";
    }
}
