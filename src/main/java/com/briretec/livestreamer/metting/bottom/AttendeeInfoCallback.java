/*
 * Handles the reply to an attendee-info request for the call the meeting board is placing, and
 * moves the board between call states. On failure, a talking call is closed as over and its
 * elapsed time is kept. On success, the attendee whose user id matches the called user decides the
 * outcome: the board runs its call-timeout action, stays as it is, or drops a talking call to the
 * discontinued state.
 */
package com.briretec.livestreamer.metting.bottom;

import com.briretec.rtccore.bean.AHRtcAttendeeInfo;
import com.briretec.rtccore.bean.AHRtcAttendeeInfoOutData;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

class AttendeeInfoCallback implements RequestListener {

    final LiveConsultMeetingBoard board;

    AttendeeInfoCallback(LiveConsultMeetingBoard board) {
        this.board = board;
    }

    @Override
    public void onError(RemoteRequest request, Object obj, int i, MtopResponse mtopResponse) {
        LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "getAttendeeInfo AHLiveError|" + mtopResponse.getRetMsg());
        if (this.board.state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
            // Copies the running call time into completedSeconds before the switch, so the over
            // state shows how long the talk lasted.
            this.board.completedSeconds = this.board.elapsedSeconds;
            this.board.switchToState(LiveConsultMeetingState.AHVoiceChatCardOverType);
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object obj, int i, Object data) {
        LogFacade.warn(LiveConsultMeetingBoard.LOG_TAG, "getAttendeeInfo success");
        AHRtcAttendeeInfoOutData attendeeInfoOutData = (AHRtcAttendeeInfoOutData) data;
        List<AHRtcAttendeeInfo> result = attendeeInfoOutData.result;
        AHRtcAttendeeInfo attendeeInfo = null;
        if (result != null && result.size() > 0) {
            // There is no break, so if several entries share the called user's id, the last one
            // wins.
            for (AHRtcAttendeeInfo info : result) {
                if (this.board.callingDiagnose.userDiagnose.userId.equals(info.userId)) {
                    attendeeInfo = info;
                }
            }
        }
        // A called user missing from the reply ends a talking call as discontinued; other states
        // are left unchanged.
        if (attendeeInfo == null) {
            if (this.board.state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
                this.board.switchToState(LiveConsultMeetingState.AHVoiceChatCardDiscontinueType);
            }
            return;
        }
        if ("2".equals(attendeeInfo.status)) {
            this.board.onCallTimeoutAction();
            return;
        }
        if ("3".equals(attendeeInfo.status)) {
            return;
        }
        if (this.board.state == LiveConsultMeetingState.AHVoiceChatCardTalkingType) {
            this.board.switchToState(LiveConsultMeetingState.AHVoiceChatCardDiscontinueType);
        }
    }
}
