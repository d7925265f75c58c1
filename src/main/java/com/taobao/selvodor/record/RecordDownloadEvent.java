/*
 * RecordDownloader posts this message on the EventBus after each download attempt. It pairs a
 * status code with the cache file name built from the URL.
 */
package com.taobao.selvodor.record;

import com.android.alibaba.ip.runtime.IpChange;

public class RecordDownloadEvent {
    /**
     * When set, each getter and setter forwards to ipc$dispatch instead of using the fields.
     */
    public static transient IpChange $ipChange;
    /**
     * RecordDownloader passes SUCCESS from onDownloadFinish and FAIL from onDownloadError; the
     * constructor accepts any int.
     */
    public final static int SUCCESS = 1;
    public final static int FAIL = 2;
    private int downloadStatus;
    private String fileName;

    public RecordDownloadEvent(int downloadStatus, String fileName) {
        this.downloadStatus = downloadStatus;
        this.fileName = fileName;
    }

    public int getDownloadStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("getDownloadStatus.()I", new Object[]{this})).intValue();
        } else {
            return this.downloadStatus;
        }
    }

    public String getFileName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("getFileName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.fileName;
        }
    }

    public void setFileName(String fileName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFileName.(Ljava/lang/String;)V", new Object[]{this, fileName});
        } else {
            this.fileName = fileName;
        }
    }
}
