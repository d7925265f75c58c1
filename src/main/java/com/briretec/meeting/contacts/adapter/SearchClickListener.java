/*
 * Toggles the row's checkbox on a click anywhere in the search row, which then runs
 * SearchCheckedListener; rows whose bean disallows checking ignore the click.
 */
package com.briretec.meeting.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.briretec.meeting.contacts.DoctorItemBean;

class SearchClickListener implements View.OnClickListener {
    final ContactsSearchAdapter adapter;
    final DoctorItemBean bean;
    final CheckBox checkBox;

    SearchClickListener(ContactsSearchAdapter adapter, DoctorItemBean item, CheckBox cb) {
        this.adapter = adapter;
        this.bean = item;
        this.checkBox = cb;
    }
    @Override
    public void onClick(View v) {
        if (bean.isCheckedEnable()) {
            checkBox.toggle();
        }
    }
}
