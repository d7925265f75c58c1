/*
 * Describes one upload to the uploader library. The file path, business type and file type are
 * returned as given, and the target path travels in the meta-info map.
 */
package com.taobao.selvodor.ab;

import com.uploader.a.k;

import java.util.HashMap;
import java.util.Map;

public class UploadRequest implements k {

    private String savePath;

    private String filePath;
    private String bizType;
    private String fileType;

    public UploadRequest(String savePath, String filePath, String bizType, String fileType) {
        this.savePath = savePath;
        this.filePath = filePath;
        this.bizType = bizType;
        this.fileType = fileType;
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

    @Override
    public Map<String, String> getMetaInfo() {
        // Builds a new map on every call, holding only the savePath entry; doUpload passes the oss
        // path as savePath.
        Map<String, String> m = new HashMap<>();
        m.put("savePath", savePath);
        return m;
    }
}
