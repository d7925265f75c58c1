package com.briretec.meeting.contacts.index;

import com.briretec.meeting.contacts.data.BaseContacts;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * SectionIndexer over a sorted contacts list, using the sections "#" and "A" to "Z".
 */
public class ContactsSectionIndexer<T extends BaseContacts> implements SortedSectionIndexer {
    private String[] sections;
    private int[] sectionStartPositions;
    private int contactCount;

    private static final String[] DEFAULT_SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G",
        "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
        "Z"};

    /**
     * Return the section labels.
     */
    @Override
    public Object[] getSections() {
        return getSectionLabels();
    }

    /**
     * @param contacts cannot be null
     */
    public ContactsSectionIndexer(List<T> contacts) {
        if (contacts == null) {
            throw new NullPointerException("contacts cannot be null!");
        }
        contactCount = contacts.size();
        // Sections are always the shared static labels "#", then "A" to "Z".
        sections = DEFAULT_SECTIONS;
        computeSectionPositions(contacts);
    }

    /**
     * Compute the position of each section ("#","A",...,"Z") from the underlying
     * sorted contacts
     */
    private void computeSectionPositions(List<T> contacts) {
        // With no contacts, nothing is recomputed and the contacts' section flags are left
        // untouched.
        if (contacts.size() == 0 || sections.length == 0) {
            return;
        }

        T baseContacts = contacts.get(0);
        baseContacts.setIsFirstItem(true);
        // Every sort key must be non-empty. The first contact always starts a section.
        baseContacts.setSectionIndex(baseContacts.getItemSortKey().substring(0, 1));
        for (int i = 1; i < contactCount; i++) {
            baseContacts = contacts.get(i);
            // the section index is the first char of the sort key
            baseContacts.setSectionIndex(baseContacts.getItemSortKey().substring(0, 1));
            char preChar =
                contacts.get(i - 1).getSectionIndex().charAt(0);
            char curChar = baseContacts.getSectionIndex().charAt(0);
            // The list must be sorted so each first character forms one contiguous run. A change
            // of character marks a section's first item.
            if (curChar != preChar) {
                baseContacts.setIsFirstItem(true);
            }
        }

        // get the max index of large letter in ASCII code
        int lastSectionIdx;
        int len = sections.length;
        // The largest label character code sizes the count array. For "Z" that is 90, giving 91
        // slots.
        lastSectionIdx = sections[len - 1].charAt(0);
        for (int i = len - 2; i > 0; i--) {
            if ((int) sections[i].charAt(0) > lastSectionIdx) {
                lastSectionIdx = sections[i].charAt(0);
            }
        }

        int[] sectionCounts = new int[lastSectionIdx + 1];

        // count the number of contacts belong to each section.
        Iterator<T> iterator = contacts.iterator();
        while (iterator.hasNext()) {
            // Every section index character must have a code no greater than lastSectionIdx, or
            // this indexing throws.
            sectionCounts[(int) (iterator.next().getSectionIndex().charAt(0))]++;
        }

        sectionStartPositions = new int[len];

        Arrays.fill(sectionStartPositions, -1);
        sectionStartPositions[0] = 0;
        // acc is the running total of contacts in the sections before i. For example, 2 "#", 0 "A"
        // and 3 "B" give starts 0, 0 and 2.
        int acc = sectionCounts[sections[0].charAt(0)];
        for (int i = 1; i < len; i++) {
            int newCount = sectionCounts[sections[i].charAt(0)];
            if (newCount > 0) {
                sectionStartPositions[i] = acc;
            } else {
                // An empty section points at the previous section's start, so the array never
                // decreases.
                sectionStartPositions[i] = sectionStartPositions[i - 1];
            }
            acc += newCount;
        }
    }

    /**
     * Return all the splitting section.
     */
    public String[] getSectionLabels() {
        return sections;
    }

    /**
     * Return the position of the first Contacts item for the given section
     * (letter).
     */
    @Override
    public int getPositionForSection(int section) {
        if (section >= 0 && section < sections.length) {
            return sectionStartPositions[section];
        }
        return -1;
    }

    /**
     * Return the section which contains the current Contacts item.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0 && position < contactCount) {
            // A miss returns minus the insertion point minus one, so -index - 2 gives the last
            // section starting before position. For example, starts [0,2,2,5] and position 3 give
            // 2.
            int index = Arrays.binarySearch(sectionStartPositions, position);
            return (index >= 0) ? index : (-index - 2);
        }

        return -1;
    }

    /**
     * Update all the Contacts item
     */
    @Override
    public void updateContacts(List contacts) {
        if (contacts == null) {
            throw new NullPointerException("contacts cannot be null!");
        }

        // contactCount is set before computing because the loop bound uses it.
        contactCount = contacts.size();
        computeSectionPositions(contacts);
    }
}
