/*
 * Holds the name and ossUrl of an upload as plain public fields, each also read through a getter.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * Upload as the server returns it.
 */
public class UploadData implements Serializable {
    public String name;
    public String ossUrl;

    public String getOssUrl() {
        return ossUrl;
    }

    public String getName() {
        return name;
    }
}
