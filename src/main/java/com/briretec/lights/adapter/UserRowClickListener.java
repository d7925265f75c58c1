/*
 * Keeps the holder, position and member captured when the row was bound, and passes all three to
 * the adapter's item listener on each tap.
 */
package com.briretec.lights.adapter;

import android.view.View;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.lights.business.out.GroupMembersItem;

/**
 * A tap on a member row reports the row to the adapter's item listener.
 */
class UserRowClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final AHBaseViewHolder holder;
    final int position;
    final GroupMembersItem entity;

    UserRowClickListener(UserListAdapter adapter, AHBaseViewHolder holder, int position, GroupMembersItem entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so one set after binding still gets the tap; with none
        // set the tap does nothing.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder, position, entity);
        }
    }
}
