/*
 * Counts the members of a fetched member list other than the current app user and rewrites the
 * confirm screen's count label when that count differs from the one the callback was built with.
 */
package com.briretec.meeting.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.briretec.client.resources.R;
import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class MemberCountCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceMemberList> {
    final AHMeetingConfirmActivity activity;
    final int memberCount;

    MemberCountCallback(AHMeetingConfirmActivity activity, int memberCount) {
        this.activity = activity;
        this.memberCount = memberCount;
    }

    @Override
    public void onSuccess(AHConferenceMemberList ahConferenceMemberList) {
        // The host and each list entry count once unless their userId equals the raw app key; e.g.
        // a host plus three members, one of them the current user, gives 3.
        int count = 0;
        if (ahConferenceMemberList.hostMemberDTO != null && !TextUtils.equals(
            ahConferenceMemberList.hostMemberDTO.userId, AppInfoHelper.getAppKey())
        ) {
            count++;
        }
        if (ahConferenceMemberList.memberDTOList != null) {
            for (AHConferenceInfo.MemberDTO item : ahConferenceMemberList.memberDTOList) {
                if (!TextUtils.equals(item.userId, AppInfoHelper.getAppKey())) {
                    count++;
                }
            }
        }

        // When the count matches memberCount the label is left unchanged; errors are ignored as
        // well.
        if (memberCount != count) {
            ((TextView) activity.findViewById(R.id.conference_member_count)).setText(
                "\u5df2\u6709" + count + "\u4e2a\u6210\u5458\u5165\u4f1a"
            );
        }
    }

    @Override
    public void onError(String s) {
    }
}
