/*
 * Abstract base for a share sent to one third-party platform. Fluent setters store the SDK config
 * and content fields, each returning this for chaining. runTask records the start of the share,
 * then checks that the config belongs to the platform the subclass reports. On a mismatch it first
 * broadcasts a CONFIG_INVALID failure to all ShareThirdPlatformWatcher watchers through the proxy,
 * then throws. setShareThirdPlatformConfig must therefore be called before runTask; with no config
 * the check throws NullPointerException before any failure is reported.
 */
package com.uc.share.sdk.third;

import com.uc.share.sdk.base.ShareLog;
import com.uc.share.sdk.base.stat.ShareStatAgent;
import com.uc.share.sdk.core.protocol.ShareType;
import com.uc.share.sdk.core.service.ShareThirdPlatformWatcher;
import com.uc.share.sdk.core.service.ShareWatchers;
import com.uc.thirdparty.social.sdk.ThirdpartyPlatform;
import com.uc.thirdparty.social.sdk.ThirdpartySDKConfig;

public abstract class BaseShareThirdPlatformTask implements IShareThirdPlatformTask {

    /**
     * Must be set before runTask, and its platform must equal thirdpartyPlatform().
     */
    protected ThirdpartySDKConfig mThirdpartySDKConfig;
    protected String mContent;
    protected String mShareFilePath;//本地文件路径
    protected String mShareUrl;
    protected String mContentType;
    protected String mTitle;
    protected String mPageUrl;
    protected byte[] mImageData;//分享的图片的数据
    protected byte[] mThumbData;//分享时显示的缩略图数据

    public BaseShareThirdPlatformTask() {

    }

    /**
     * Platform this task targets; the config check in runTask compares against it.
     */
    public abstract ThirdpartyPlatform thirdpartyPlatform();

    @Override
    public IShareThirdPlatformTask setShareThirdPlatformConfig(ThirdpartySDKConfig thirdpartySDKConfig) {
        mThirdpartySDKConfig = thirdpartySDKConfig;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareContentType(String contentType) {
        this.mContentType = contentType;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareContent(String content) {
        this.mContent = content;

        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareTitle(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareFilePath(String shareFilePath) {
        this.mShareFilePath = shareFilePath;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setShareUrl(String url) {
        this.mShareUrl = url;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setPageUrl(String pageurl) {
        this.mPageUrl = pageurl;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setImageData(byte[] imageData) {
        this.mImageData = imageData;
        return this;
    }

    @Override
    public IShareThirdPlatformTask setThumbData(byte[] thumbData) {
        this.mThumbData = thumbData;
        return this;
    }

    @Override
    public ShareType getShareType() {
        return ShareType.THIRDPARTY;
    }

    @Override
    public void runTask() {
        // The start statistic is recorded before validation, so it is written even when the config
        // check then throws.
        ShareStatAgent.recordShareStart(getShareType(), this);

        checkShareConfig();
    }

    /**
     * Runs in the order notify, then throw. Watchers see CONFIG_INVALID even though the caller of
     * runTask also gets a RuntimeException.
     */
    private void checkShareConfig() {
        //thirdpartySDKConfig 对应的厂商是否是一致的
        if (mThirdpartySDKConfig.getThirdpartyPlatform() != this.thirdpartyPlatform()) {
            ShareLog.error("BaseShareThirdPlatformTask", String.format("checkShareConfig Failed."));
            ShareWatchers.getProxy(ShareThirdPlatformWatcher.class).onShareThirdPlatformFail(this.taskName(), getShareType(), this.thirdpartyPlatform(), mThirdpartySDKConfig, ShareThirdPlatformError.CONFIG_INVALID);
            throw new RuntimeException(String.format("Should setShareThirdPlatformConfig: %s", this.thirdpartyPlatform().toString()));
        }

    }


}
