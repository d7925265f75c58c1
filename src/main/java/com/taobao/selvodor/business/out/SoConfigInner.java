/*
 * Serializable set of string fields for one download entry: minimum and maximum app version,
 * bitNum, download URL and md5 value. toString wraps each value in single quotes and prints null
 * fields as the text null.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class SoConfigInner implements Serializable {
    public String appMinVersion;
    public String appMaxVersion;
    public String bitNum;
    public String soDownloadUrl;
    public String md5;

    @Override
    public String toString() {
        return "SoConfigInner{" +
                "appMinVersion='" + appMinVersion + '\'' +
                ", appMaxVersion='" + appMaxVersion + '\'' +
                ", bitNum='" + bitNum + '\'' +
                ", soDownloadUrl='" + soDownloadUrl + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }
}
