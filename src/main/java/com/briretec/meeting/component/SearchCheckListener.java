/*
 * Handles a checkbox toggle in the contact search results, capping the selection at 50 people. An
 * accepted toggle updates the item bean and broadcasts the user id, name and new state through the
 * ContactsChangeDispatcher singleton.
 */
package com.briretec.meeting.component;

import android.widget.CompoundButton;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.contacts.DoctorItemBean;
import com.briretec.meeting.contacts.adapter.ContactsSearchAdapter;
import com.briretec.meeting.contacts.data.ContactsChangeDispatcher;

class SearchCheckListener implements ContactsSearchAdapter.ItemCheckListener {

    final InviteMeetingSearchView searchView;

    SearchCheckListener(InviteMeetingSearchView context) {
        this.searchView = context;
    }

    @Override
    public void onItemChecked(boolean isChecked, CompoundButton buttonView, int position, DoctorItemBean dataBean) {
        // At a checkedCount of 50 or more, the button is flipped back and a toast is shown, and
        // the bean and dispatcher are left untouched; this listener only reads checkedCount.
        if (searchView.checkedCount >= 50) {
            buttonView.setChecked(!isChecked);
            MessageUtils.showToast("已达会议人数上限");
            return;
        }
        dataBean.setChecked(isChecked);
        ContactsChangeDispatcher.getInstance().notifyContactsChanged(isChecked, dataBean.getUserId(), dataBean.getName());
    }
}
