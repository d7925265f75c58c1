/*
 * Timing record for one message send. The constructor stamps startTime from elapsedRealtime, and
 * SendStats fills in the stage times or the error before reporting it.
 */
package com.briretec.him.stat;

import android.os.SystemClock;

import com.briretec.im.model.AHIMError;

public class SendRecord {

    public long prepareTime;

    public long localSendTime;

    public long preSendTime;

    public long endTime;

    public AHIMError error;

    public String domain;

    public String engine;

    public String contentType;

    public long startTime;

    /**
     * The first argument is the engine, the second the domain and the third the content type.
     */
    public SendRecord(String str, String str2, String str3) {
        this.domain = str2;
        this.engine = str;
        this.contentType = str3;
        this.startTime = SystemClock.elapsedRealtime();
    }
}
