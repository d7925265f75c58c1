/*
 * Serializable pairing of an image's local file path with its url. Both are null until set, and
 * both can be set through setters or the public fields.
 */
package com.taobao.selvodor.model;

import java.io.Serializable;

/**
 * UploadImage as the server returns it.
 */
public class UploadImageItem implements Serializable {
    public String localPath;
    public String url;

    public String getLocalPath() {
        return localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
