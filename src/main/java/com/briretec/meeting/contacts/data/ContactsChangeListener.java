/*
 * Callback that receives each contacts change forwarded by the dispatcher.
 */
package com.briretec.meeting.contacts.data;

public interface ContactsChangeListener {

    void onContactsChanged(boolean isFirstChange, String changeType, String changePushId);
}
