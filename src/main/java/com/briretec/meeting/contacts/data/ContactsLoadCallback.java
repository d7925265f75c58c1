package com.briretec.meeting.contacts.data;

import java.util.List;

/**
 * Receives loaded contacts.
 */
public interface ContactsLoadCallback<T extends BaseContacts> {
    /**
     * Called with the loaded contacts and the kind of load that produced them.
     */
    void onContactsLoaded(List<T> contactsList, ILoaderListener.LoaderType loaderType);
}
