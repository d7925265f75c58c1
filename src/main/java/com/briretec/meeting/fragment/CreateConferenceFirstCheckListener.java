/*
 * Relays check changes from a radio group to the create-conference fragment's onJoinWayChecked,
 * passing the group and the newly checked id unchanged.
 */
package com.briretec.meeting.fragment;

import android.widget.RadioGroup;

class CreateConferenceFirstCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CreateConferenceFragment_Test fragment;

    CreateConferenceFirstCheckListener(CreateConferenceFragment_Test fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.onJoinWayChecked(group, checkedId);
    }

}
