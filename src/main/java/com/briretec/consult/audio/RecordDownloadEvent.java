/*
 * Carries a download's outcome, SUCCESS or FAIL, with its url; AudioMessagePlayer matches the url
 * against its pending message.
 */
package com.briretec.consult.audio;

public class RecordDownloadEvent {

    private String url;

    private int downloadStatus;

    public static final int SUCCESS = 0x01;
    public static final int FAIL = 0x02;

    public RecordDownloadEvent(int downloadStatus, String url) {
        this.downloadStatus = downloadStatus;
        this.url = url;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public String getUrl() {
        return url;
    }
}
