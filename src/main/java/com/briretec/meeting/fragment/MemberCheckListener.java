/*
 * Keeps one member's selected flag, the dialog's shared selected-members collection and the count
 * label in step each time that member's checkbox is toggled.
 */
package com.briretec.meeting.fragment;

import android.widget.CompoundButton;

import com.briretec.meeting.business.out.DoctorResultDTO;

class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectMemberAdapter host;
    final DoctorResultDTO.DoctorItem member;

    MemberCheckListener(SelectMemberAdapter host, DoctorResultDTO.DoctorItem member) {
        this.host = host;
        this.member = member;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 选择之后我们变更一个状态
        member.selected = isChecked;
        if(member.selected) {
            host.dialog.selectedMembers.add(member);
        } else {
            host.dialog.selectedMembers.remove(member);
        }

        // The count is read after the add or remove, so checking a third member shows 3.
        host.dialog.countTipsView.setText(String.format("已选择： %s人", host.dialog.selectedMembers.size()));
    }
}
