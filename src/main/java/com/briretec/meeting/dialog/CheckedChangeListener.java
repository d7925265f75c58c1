/*
 * Forwards each checked radio id to the invitation dialog, which maps it to the role attached to
 * invited users.
 */
package com.briretec.meeting.dialog;

import android.widget.RadioGroup;

class  CheckedChangeListener  implements RadioGroup.OnCheckedChangeListener{
    final InvitationDialog dialog;

    CheckedChangeListener(InvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.dialog.updateInviteRole(checkedId);
    }
}
