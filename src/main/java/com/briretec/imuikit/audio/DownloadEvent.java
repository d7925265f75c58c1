/*
 * Holds an event type and a string; the download callback posts 1 for finished and 2 for failed,
 * with the URL as the message.
 */
package com.briretec.imuikit.audio;

/**
 * 下载回调类.
 */

public class DownloadEvent {

    public DownloadEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }
    private int type;
    private String message;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

}
