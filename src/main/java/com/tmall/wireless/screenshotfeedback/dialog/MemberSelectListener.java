/*
 * Keeps the owner's keludeMember in step with the member spinner; a position with no entry in
 * owner.members, such as the placeholder shown for an empty list, sets it to an empty string.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.view.View;
import android.widget.AdapterView;

class MemberSelectListener implements AdapterView.OnItemSelectedListener {
    final CommitBugDialog owner;

    MemberSelectListener(CommitBugDialog m){
        owner = m;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CommitBugDialog.MemberInfo member = null;
        if (owner.members.size() > position) {
            member = owner.members.get(position);
        }
        if (member != null) {
            owner.keludeMember = member.nickName;
        } else {
            owner.keludeMember = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
