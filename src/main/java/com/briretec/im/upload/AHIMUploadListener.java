package com.briretec.im.upload;

import com.briretec.consult.upload.UploadFileData;

/**
 * 封装上传回调，能更方便的区分上传结果。
 */
public interface AHIMUploadListener {
    /**
     * 上传完成，data是上传文件的信息
     */
    void onUploadCompleted(UploadFileData data);

    /**
     * 上传失败回调
     */
    void onUploadError(Exception e);
}
