/*
 * Observer that switches between the link-mic user list and its empty view whenever the list
 * changes.
 */
package com.briretec.livestreamer.metting.bottom.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.briretec.client.livebase.bean.DiagnoseInfoD;

import java.util.List;

/**
 * Fills the link-mic users list; an empty list shows the empty view instead.
 */
class UserListObserver implements Observer<List<DiagnoseInfoD>> {
    final ReserveUsersFragment fragment;

    UserListObserver(ReserveUsersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<DiagnoseInfoD> users) {
        // A null list and an empty list are treated the same.
        boolean empty = users == null || users.isEmpty();
        fragment.emptyContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The adapter gets items only when there are users, so an empty update leaves the old
        // items behind the hidden list.
        if (!empty) {
            fragment.getAdapter().setItems(users);
        }
    }
}
