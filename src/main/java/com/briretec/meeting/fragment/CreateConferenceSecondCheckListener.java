/*
 * Relays check changes from a radio group to the create-conference fragment's onCapacityChecked,
 * passing the group and the newly checked id unchanged.
 */
package com.briretec.meeting.fragment;

import android.widget.RadioGroup;

class CreateConferenceSecondCheckListener implements RadioGroup.OnCheckedChangeListener {
    final CreateConferenceFragment_Test fragment;

    CreateConferenceSecondCheckListener(CreateConferenceFragment_Test fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.onCapacityChecked(group, checkedId);
    }

}
