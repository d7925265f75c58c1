/*
 * Holds one shared list of contacts-change listeners and forwards each notification to every
 * registered listener, in the order they were added.
 */
package com.briretec.meeting.contacts.data;

import java.util.ArrayList;

public class ContactsChangeDispatcher {

    private static ContactsChangeDispatcher INSTANCE = new ContactsChangeDispatcher();

    public static ContactsChangeDispatcher getInstance() {
        return INSTANCE;
    }

    private final ArrayList<ContactsChangeListener> listeners = new ArrayList<ContactsChangeListener>();

    public synchronized void addListener(ContactsChangeListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        // Adding the same listener twice is ignored, so it is called once per notification.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyContactsChanged(boolean isFirstChange, String changeType, String changePushId) {

        // Delivery holds the same lock as registration, so adding or clearing waits until every
        // listener returns.
        synchronized (this) {
            for (ContactsChangeListener listener : listeners) {
                listener.onContactsChanged(isFirstChange, changeType, changePushId);
            }
        }
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }
}
