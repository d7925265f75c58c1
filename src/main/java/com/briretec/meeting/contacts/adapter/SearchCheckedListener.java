/*
 * Passes a search-row checkbox change to the adapter's ItemCheckListener with the row position
 * captured at bind time, leaving the bean's flag unchanged.
 */
package com.briretec.meeting.contacts.adapter;

import android.widget.CompoundButton;

import com.briretec.meeting.contacts.DoctorItemBean;

class SearchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ContactsSearchAdapter adapter;
    final DoctorItemBean bean;
    final int position;
    SearchCheckedListener(ContactsSearchAdapter adapter, DoctorItemBean item, int position) {
        this.adapter = adapter;
        this.bean = item;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // States that match the bean, as when binding restores the box, are ignored.
        if (isChecked == bean.isChecked()) {
            return;
        }

        if (adapter.listener != null) {
            adapter.listener.onItemChecked(isChecked, buttonView, position, bean);
        }
    }
}
