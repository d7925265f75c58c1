package com.briretec.meeting.contacts.index;

import android.widget.SectionIndexer;

import com.briretec.meeting.contacts.data.BaseContacts;

import java.util.List;

/**
 * This is an extension to the Android SectionIndexer interface.
 */
public interface SortedSectionIndexer<T extends BaseContacts> extends SectionIndexer {

    /**
     * Recomputes the section positions from a new list, which must already be sorted.
     */
    public void updateContacts(List<T> contacts);
}
