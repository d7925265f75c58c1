package com.briretec.im.upload;

/**
 * Result of AHIMUploadManager.prepareMedia, on the main thread; an empty filePath means the file
 * could not be prepared (errorInfo says why).
 */
public interface PrepareCallback {
    void onFinish(PrepareResult result);
}
