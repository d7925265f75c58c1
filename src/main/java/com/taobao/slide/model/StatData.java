/*
 * Holds one statistics record as public mutable fields (business id, etag, pod version, app
 * snapshot version and an int status) and renders them as a readable string.
 */
package com.taobao.slide.model;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 点统计数据对象
 */
public class StatData {

    public transient static IpChange $ipChange;
    public String bizId;
    public String etag;
    public String podver;
    public String appSnapshotVersion;
    public int stat;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the string comes from its dispatch call and the local formatting
        // is skipped.
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        return "StatData{" +
                "bizId='" + bizId + '\'' +
                ", etag='" + etag + '\'' +
                ", podver='" + podver + '\'' +
                ", appSnapshotVersion='" + appSnapshotVersion + '\'' +
                ", stat=" + stat +
                '}';
    }
}
