/*
 * Turns IM notices into RtcActionInfo: the content JSON becomes the action, and the optional
 * extensions JSON replaces its extentions field. Static parseNotice is shared with
 * RtcNoticeHandler. An instance registered through RtcNoticeListener uses it to build an
 * AHRtcConferenceInfo from the stored user info and launch a patient call.
 */
package com.briretec.rtc.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMServiceFactory;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.model.AHIMUserId;
import com.briretec.rtc.RtcLauncher;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public class RtcNoticeParser {

    static String TAG = "BrireTecRtcSDK";
    private AHRtcUserInfo userInfo;

    public RtcNoticeParser(AHRtcUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static void registerListener(AHIMUserId leftDoctorId, RtcNoticeParser parser) {
        AHIMServiceFactory.getHandler().addNoticeListener("ALIDOC", "AHRTC", new RtcNoticeListener(parser));
    }

    final void joinRoomFromNotice(AHIMNotice notice) {
        RtcActionInfo actionInfo = parseNotice(notice);

        if (actionInfo != null) {
            AHRtcConferenceInfo conferenceInfo = new AHRtcConferenceInfo();

            // Mutates the single userInfo held by this parser, so each notice overwrites the
            // extensions set by the one before.
            userInfo.setExtensions(actionInfo.extentions.toJSONString());
            conferenceInfo.setUserInfo(userInfo);
            conferenceInfo.setRoomId(actionInfo.roomId);

            RtcLauncher.launchPatientCall(GlobalConfig.getApplication(), conferenceInfo, "", 2);
        } else {
            LogFacade.error(TAG, "Invalid rtc notification");
        }
    }


    public static RtcActionInfo parseNotice(AHIMNotice notice) {
        // Logs before any check, so null notices and empty content are still recorded.
        LogFacade.warn(TAG, "parseNotice from content: " + (notice != null ? notice.content : "null notice"));
        LogFacade.warn(TAG, "parseNotice from extensions: " + (notice != null ? notice.extensions : "null extensions"));

        if (notice == null || TextUtils.isEmpty(notice.content)) {
            return null;
        }

        return parseActionInfo(notice.content, notice.extensions);
    }

    private static RtcActionInfo parseActionInfo(String content, String extentions) {
        // fastjson throws on malformed JSON rather than returning null, so that exception reaches
        // the caller.
        RtcActionInfo actionInfo = JSON.parseObject(content, RtcActionInfo.class);

        if (!isValidAction(actionInfo)) {
            return null;
        }

        // When extensions are absent, extentions keeps whatever parsing the content produced,
        // possibly null.
        if (!TextUtils.isEmpty(extentions)) {
            RtcExtentionInfo extentionInfo = JSON.parseObject(extentions, RtcExtentionInfo.class);
            actionInfo.extentions = extentionInfo;
        }

        return actionInfo;
    }

    /**
     * The match ignores case: "RING" passes, while an action such as "hangup" makes
     * parseActionInfo return null.
     */
    private static boolean isValidAction(RtcActionInfo action) {
        return action != null && ("ring".equalsIgnoreCase(action.action)
                || "call".equalsIgnoreCase(action.action)
                || "refuse".equalsIgnoreCase(action.action));
    }
}
