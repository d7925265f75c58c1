/*
 * Describes one upload for the uploader library. The IUploaderTask getters return the stored biz
 * type, file path and file type, and getMetaInfo passes the OSS path under the key savePath.
 */
package com.briretec.im.upload;

import com.uploader.export.IUploaderTask;

import java.util.HashMap;
import java.util.Map;

public class UploaderParams implements IUploaderTask {

    public String filePath;
    public String bizType;
    public String ossPath;
    public String fileType;
    //上传通道，"1" 走 UcUploader
    public String uploadType;
    public String uploadId;
    public String sign;
    public String then;
    public String bizId;

    public UploaderParams(String ossPath, String filePath, String bizType, String fileType){
        this.ossPath = ossPath;
        this.filePath = filePath;
        this.bizType = bizType;
        this.fileType = fileType;
    }

    public UploaderParams(String ossPath, String filePath, String uploadType, String uploadId, String sign, String then, String bizId) {
        // Delegates with uploadType as bizType and uploadId as fileType, then sets the extra
        // upload fields.
        this(ossPath, filePath, uploadType, uploadId);
        this.uploadType = uploadType;
        this.uploadId = uploadId;
        this.sign = sign;
        this.then = then;
        this.bizId = bizId;
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getFileType() {
        return fileType;
    }

    /**
     * @return  返回文件自定义路径
     */
    @Override
    public Map<String, String> getMetaInfo() {
        // Builds a new map on each call with only the savePath entry, whose value may be null.
        Map<String,String> metaInfo = new HashMap<>();
        metaInfo.put("savePath", ossPath);
        return metaInfo;
    }
}
