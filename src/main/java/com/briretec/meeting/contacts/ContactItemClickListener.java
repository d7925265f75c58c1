/*
 * Reacts to contact row clicks by looking up the row's CheckBox with id cb. When the row has one
 * and it is enabled, the listener reads the box's checked state. Rows without that checkbox, or
 * with a disabled one, are ignored.
 */
package com.briretec.meeting.contacts;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.briretec.client.ui.R;
import com.briretec.meeting.contacts.common.ContactMarker;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final InviteMeetingContactsListView listView;
    final ContactMarker listener;

    ContactItemClickListener(InviteMeetingContactsListView listView, ContactMarker marker) {
        this.listView = listView;
        this.listener = marker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = view.findViewById(R.id.cb);
        if (cb != null) {
            if(cb.isEnabled()) {
                boolean currentChecked = cb.isChecked();
            }
        }
    }
}
