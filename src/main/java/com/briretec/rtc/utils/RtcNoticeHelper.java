/*
 * Receives RTC notices from the IM notice service and turns them into RtcActionInfo objects.
 * registerPush attaches a listener for the "AHRTC" notice type that forwards each notice to the
 * given helper. The helper parses the notice and opens the patient chat screen for its room, using
 * the stored user info. RtcNoticeHandler also uses the static parseNotice, which reads the action
 * from the notice's content JSON and the extension data from its separate extensions JSON.
 */
package com.briretec.rtc.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.im.AHIMEngine;
import com.briretec.im.interfaces.AHIMNoticeListener;
import com.briretec.im.model.AHIMNotice;
import com.briretec.im.model.AHIMUserId;
import com.briretec.rtc.BrireTecRtcSDK;
import com.briretec.rtc.bean.RtcActionInfo;
import com.briretec.rtc.bean.RtcExtentionInfo;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.engine.AHRtcUserInfo;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;

import java.util.List;

/**
 * Rtc的Notice接收处理类
 */
public class RtcNoticeHelper {
    private static String TAG = "BrireTecRtcSDK";
    /**
     * Reused for every notice. handleTestNotice overwrites its extensions each time, so it
     * reflects the latest notice handled.
     */
    private AHRtcUserInfo mRtcUserInfo;

    public static void registerPush(AHIMUserId IMUserId, final RtcNoticeHelper helper) {
        AHIMEngine.GetIMEngine()
                .GetIMManager(IMUserId)
                .GetNoticeService()
                .addNoticeListener("AHRTC", new AHIMNoticeListener() {

                    @Override
                    public void onNotice(List<AHIMNotice> list) {
                        AHLog.Logi(TAG, "list : " + list);
                        if (list != null && list.size() > 0) {
                            for (AHIMNotice temp : list) {
                                // Goes through the captured helper field. The private method is
                                // reachable because the anonymous listener is nested in
                                // RtcNoticeHelper.
                                mHelper.handleTestNotice(temp);
                            }
                        }
                    }

                    public RtcNoticeHelper mHelper = helper;
                });
    }

    public RtcNoticeHelper(AHRtcUserInfo userInfo) {
        mRtcUserInfo = userInfo;
    }

    private void handleTestNotice(AHIMNotice notification) {
        RtcActionInfo rtcActionInfo = parseNotice(notification);
        if (rtcActionInfo != null) {
            AHRtcConferenceInfo conferenceInfo = new AHRtcConferenceInfo();
            // The extension data is serialised back to JSON and stored on the user info, so the
            // chat screen receives it along with the conference.
            mRtcUserInfo.setExtensions(rtcActionInfo.extentions.toJSONString());
            conferenceInfo.setUserInfo(mRtcUserInfo);
            conferenceInfo.setRoomId(rtcActionInfo.roomId);

            // Any parsed action opens the screen, because this path does not branch on the action.
            BrireTecRtcSDK.startPatientChatActivity(
                    GlobalConfig.getApplication()
                    , conferenceInfo
                    , ""
                    , 2);
        } else {
            AHLog.Loge(TAG, "Invalid rtc notification");
        }
    }

    public static RtcActionInfo parseNotice(AHIMNotice ahimNotice) {
        AHLog.Logi(
                TAG,
                "parseNotice from content: "
                        + (ahimNotice != null ? ahimNotice.content
                        : "null notice"));
        AHLog.Logi(TAG,
                "parseNotice from extensions: "
                        + (ahimNotice != null ? ahimNotice.extensions
                        : "null extensions"));

        RtcActionInfo notice = null;
        // Null notices and empty content yield null without any JSON parsing.
        if (ahimNotice != null && !TextUtils.isEmpty(ahimNotice.content)) {
            notice = parseNotice(ahimNotice.content, ahimNotice.extensions);
        }

        return notice;
    }

    private static RtcActionInfo parseNotice(String contentString, String extendString) {
        // JSON keys in the content map onto RtcActionInfo fields. Malformed JSON throws instead of
        // returning null.
        RtcActionInfo notice = JSON.parseObject(contentString, RtcActionInfo.class);
        if (!checkValidRtcNotice(notice)) {
            return null;
        }

        // Without extension text, extentions keeps whatever the content JSON supplied.
        if (!TextUtils.isEmpty(extendString)) {
            notice.extentions = JSON.parseObject(extendString, RtcExtentionInfo.class);
        }

        return notice;
    }

    private static boolean checkValidRtcNotice(RtcActionInfo rtcNotification) {
        if (rtcNotification == null) {
            return false;
        }

        //根据action字段分辨通知的不同类型
        if ("ring".equalsIgnoreCase(rtcNotification.action)
                || "call".equalsIgnoreCase(rtcNotification.action)
                || "refuse".equalsIgnoreCase(rtcNotification.action)) {
            return true;
        }

        return false;
    }
}
