/*
 * Reacts to a new conference member list for a meeting scene. It copies the host and members into
 * the scene's conference info, then finds the local user's own entry to set selfMember, with
 * started true when that entry is the host and false when it is among the members. Finally it
 * announces pending users who now appear in the member list and drops them from the pending set.
 */
package com.briretec.meeting;

import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.Observer;

import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.media.utils.RtcUtil;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.util.Iterator;

class MemberListObserver implements Observer {

    final MeetingScene scene;

    MemberListObserver(MeetingScene scene) {
        this.scene = scene;
    }

    @Override
    public void onChanged(Object o) {
        // The cast requires this observer to be registered only on LiveData holding
        // AHConferenceMemberList, otherwise it throws ClassCastException.
        handleMemberList((AHConferenceMemberList) o);
    }

    /**
     * 处理会议成员列表变化
     *
     * @param memberList 变化的会议成员列表
     */
    public void handleMemberList(AHConferenceMemberList memberList) {
        LogFacade.warn(MeetingScene.LOG_TAG, "AHConferenceMemberList changed");
        // The local user's id is the app key's bytes in Base64 without line breaks, the form
        // compared against each member's userId below.
        String userId = Base64.encodeToString(AppInfoHelper.getAppKey().getBytes(), Base64.NO_WRAP);
        scene.conferenceInfo.hostMemberDTO = memberList.hostMemberDTO;
        scene.conferenceInfo.memberDTOList = memberList.memberDTOList;
        if (TextUtils.equals(memberList.hostMemberDTO.userId, userId)) {
            scene.selfMember = memberList.hostMemberDTO;
            scene.started = true;
        } else {
            for (AHConferenceInfo.MemberDTO member : memberList.memberDTOList) {
                if (TextUtils.equals(member.userId, userId)) {
                    scene.selfMember = member;
                    scene.started = false;
                    break;
                }
            }
        }
        // Matching ids are removed through the iterator, which avoids
        // ConcurrentModificationException; ids with no member yet stay pending for a later list.
        // The join toast appears only while the app is in the foreground.
        Iterator<String> memberItr = scene.pendingUserIds.iterator();
        while (memberItr.hasNext()) {
            String userId2 = memberItr.next();
            for (AHConferenceInfo.MemberDTO member : scene.conferenceInfo.memberDTOList) {
                if (member != null && TextUtils.equals(member.userId, userId2)) {
                    if (RtcUtil.isAppInForeground()) {
                        MessageUtils.showToast(GlobalConfig.getApplication(), member.nickName + "加入会议");
                    }
                    memberItr.remove();
                }
            }
        }
    }
}
