/*
 * Implementations are obtained through ServiceRegistry by TaoLogPlugin and run when Dart calls
 * "triggerUpload".
 */
package com.selvodor.log;

/**
 * 触发日志上传
 */
public interface UploadTrigger {

    void trigger();
}
