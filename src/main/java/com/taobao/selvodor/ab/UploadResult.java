/*
 * Carries the outcome of one upload from the callback thread back to the task thread.
 * RecordFileUploadTask writes the request fields first. The callback handlers then set the status,
 * the error text, or the oss key and URL. Both sides touch the object inside synchronized blocks
 * on the instance itself, and that monitor is also the one doUpload waits on.
 */
package com.taobao.selvodor.ab;

public class UploadResult {

    private String errorCause;

    private String errorMessage;

    /**
     * File path
     */
    private String filePath;

    /**
     * Copied from UploadParam's index so the result can be matched to its request.
     */
    private long index;

    /**
     * Upload oss path
     */
    private String ossPath;

    /**
     * Set to the oss path once the upload succeeds
     */
    private String ossDir;
    /**
     * Oss object key, returned by upload oss
     */
    private String ossObjectKey;
    private String fileUrl;

    private String orderId;

    private String source;

    public void setIndex(final long index) {
        this.index = index;
    }

    public long getIndex() {
        return this.index;
    }
    /**
     * Volatile so that reads outside the lock see the latest value. Besides 0, 1 and 2, the
     * handlers also test for -1, and in that case they leave the error and success fields
     * untouched.
     */
    private volatile int status = 0;
    // 0 未完成，1 完成，2 失败

    public void setErrorCause(final String errorCause) {
        this.errorCause = errorCause;
    }

    public void setErrorMessage(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(final String ossPath) {
        this.ossPath = ossPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setOssDir(final String ossDir) {
        this.ossDir = ossDir;
    }

    public void setOssObjectKey(final String ossObjectKey) {
        this.ossObjectKey = ossObjectKey;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
