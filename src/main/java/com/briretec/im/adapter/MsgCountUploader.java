/*
 * Reacts to conversation events by requesting recent history for the conversation.
 * ListPreviousStatListener then counts and uploads today's messages. Events are skipped when the
 * cid is empty, when no user is set, or when StatExceptionUtil marks the conversation as an
 * exception. The start of the current local day is computed here and passed to the listener as its
 * cutoff.
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.briretec.im.AHIMCidListener;
import com.briretec.im.AHIMMessageApi;
import com.briretec.im.convert.StatExceptionUtil;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

import java.util.TimeZone;

public class MsgCountUploader implements AHIMCidListener {

    static final String TAG = "com.briretec.im.a.cl";
    public AHIMUserId userId;
    private AHIMMessageApi uploader;

    public MsgCountUploader(AHIMUserId userId, AHIMMessageApi uploader) {
        this.userId = userId;
        this.uploader = uploader;
    }

    @Override
    public void onEvent(AHIMCid ahimCid, String bizType) {
        LogFacade.warn(TAG, "uploadMsgCount, ahimCid=" + ahimCid + ", bizType=" + bizType);
        String cid = ahimCid.cid;
        String bizDomain = ahimCid.domain;
        // An empty or null cid, or a missing user, ends the event silently after the warning log.
        if (TextUtils.isEmpty(cid) || userId == null) {
            return;
        }
        if (StatExceptionUtil.isExceptionConv(userId, ahimCid)) {
            LogFacade.warn(TAG, ahimCid + " isExceptionConv, skip upload");
            return;
        }
        try {
            long curMills = System.currentTimeMillis();
            long timezoneOffset = TimeZone.getDefault().getRawOffset();
            // Floors the time to local midnight. For example, with curMills 90,000,000 and an
            // offset of 28,800,000, the sum modulo 86,400,000 is 32,400,000, giving 57,600,000.
            // The raw offset excludes daylight saving time.
            long todayStartTimestamp = curMills - (curMills + timezoneOffset) % (24 * 60 * 60 * 1000);

            // Only exceptions thrown synchronously by syncHistory are caught here. Later failures
            // reach the listener's onGroupedError instead.
            uploader.syncHistory(ahimCid, null, -1L, 100, new ListPreviousStatListener(this,
                    todayStartTimestamp, bizDomain, cid, bizType));
        } catch (Exception e) {
            LogFacade.error(TAG, "uploadMsgCount error:" + e.getMessage());
        }
    }
}
