/*
 * Click listener for a pop-menu cancel item: it only dismisses the given dialog when one was
 * supplied, and does nothing else with the adapter it holds.
 */
package com.briretec.imuikit.group.member.adapter;

import android.view.View;

import androidx.fragment.app.DialogFragment;

class DismissClickListener implements View.OnClickListener {

    final GroupMembersAdapter adapter;
    final DialogFragment fragment;

    DismissClickListener(GroupMembersAdapter adapter, DialogFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment != null) {
            this.fragment.dismiss();
        }
    }
}
