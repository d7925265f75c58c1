/*
 * Handles a click on a doctor row by toggling its checkbox, which starts the checked-change path,
 * but refuses a new check once the adapter's checkedCount is 50 or more.
 */
package com.briretec.meeting.contacts.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.contacts.DoctorItemBean;
import com.briretec.meeting.contacts.data.BaseContacts;

class ContactCheckBoxClickListener implements View.OnClickListener {
    final DoctorContactsAdapter adapter;
    final CheckBox checkBox;
    final BaseContacts contacts;

    ContactCheckBoxClickListener(DoctorContactsAdapter adapter, CheckBox checkBox, BaseContacts contacts){
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.contacts = contacts;
    }

    @Override
    public void onClick(View v) {
        // Unchecking passes this guard; only checking an unchecked box at the limit shows the
        // toast and stops.
        if (adapter.checkedCount >= 50 && !checkBox.isChecked()) {
            MessageUtils.showToast("已达会议人数上限");
            return;
        }

        // Rows whose bean disallows checking ignore the click.
        if (((DoctorItemBean)contacts).isCheckedEnable()) {
            checkBox.toggle();
        }
    }
}
