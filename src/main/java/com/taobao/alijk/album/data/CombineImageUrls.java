/*
 * Serializable record holding two image URLs, a compress type and an object key.
 */
package com.taobao.alijk.album.data;

import java.io.Serializable;

public class CombineImageUrls implements Serializable {
    public String url;
    public String bigUrl;
    public int compressType;
    public String objectKey;
}
