/*
 * Turns the activity's selected-member map (user id to nick name) into MemberDTO objects, hands
 * them back to the caller as the "memberlist" extra with result code 101, then closes the screen.
 */
package com.briretec.meeting.activity;

import android.content.Intent;
import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.ArrayList;
import java.util.Map;

class InviteStaffFinishListener implements View.OnClickListener {
    final AHInviteMeetingStaffActivity activity;

    InviteStaffFinishListener(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserTrack.trackEvent("a2ox2.contactlist.contact.finish", "doctormeeting", null);
        // Stays null when nothing is selected, so the extra is put as null rather than as an empty
        // list.
        ArrayList<AHConferenceInfo.MemberDTO> selectedMemberDTOS = null;
        if (activity.selectedMembers != null && activity.selectedMembers.size() > 0) {
            selectedMemberDTOS = new ArrayList<>();
            for (Map.Entry<String, String> entry : activity.selectedMembers.entrySet()) {
                // For a manager, a selected id that is also in managerMembers is dropped from the
                // output and removed from managerMembers; e.g. selected {a, b} with managers {a}
                // returns only b and leaves managerMembers empty.
                if (activity.managerMembers != null && activity.isManager && activity.managerMembers.size() > 0) {
                    if (activity.managerMembers.containsKey(entry.getKey())) {
                        activity.managerMembers.remove(entry.getKey());
                        continue;
                    }
                }
                AHConferenceInfo.MemberDTO member = new AHConferenceInfo.MemberDTO();
                member.nickName = entry.getValue();
                member.userId = entry.getKey();
                selectedMemberDTOS.add(member);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("memberlist", selectedMemberDTOS);
        // The result is set before finish so the calling activity receives it.
        activity.setResult(101, intent);
        activity.finish();
    }
}
