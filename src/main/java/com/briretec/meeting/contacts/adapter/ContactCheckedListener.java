/*
 * Keeps a doctor bean's checked flag in step with its row checkbox and broadcasts each real
 * change, with user id and name, through ContactsChangeDispatcher.
 */
package com.briretec.meeting.contacts.adapter;

import android.widget.CompoundButton;

import com.briretec.meeting.contacts.DoctorItemBean;
import com.briretec.meeting.contacts.data.ContactsChangeDispatcher;

class ContactCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DoctorContactsAdapter adapter;
    final DoctorItemBean bean;

    ContactCheckedListener(DoctorContactsAdapter adapter, DoctorItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skips calls where the bean already matches, such as setChecked during row binding, so
        // rebinding does not broadcast.
        if (bean.isChecked() == isChecked) {
            return;
        }

        bean.setChecked(isChecked);
        ContactsChangeDispatcher.getInstance().notifyContactsChanged(isChecked, bean.getUserId(), bean.getName());
    }
}
