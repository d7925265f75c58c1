package com.briretec.meeting.contacts.data;

/**
 * Natural order is String.compareTo on the sort key, which is case-sensitive and goes by UTF-16
 * code units.
 */
public class BaseContacts implements Comparable<BaseContacts> {
    private boolean mIsFirstItem; // denote whether the contacts item is the first item in a specific section
    private String mItemSortKey; // used to sort contacts item
    private String mSectionIndex; // section index is the first character of the sort key

    public void setItemSortKey(String itemKey) {
        mItemSortKey = itemKey;
    }

    public void setIsFirstItem(boolean bValue) {
        mIsFirstItem = bValue;
    }

    public void setSectionIndex(String index) {
        mSectionIndex = index;
    }

    public String getItemSortKey() {
        return mItemSortKey;
    }

    public String getSectionIndex() {
        return mSectionIndex;
    }

    public boolean getIsFirstItem() {
        return mIsFirstItem;
    }

    @Override
    public int compareTo(BaseContacts another) {
        // Contacts without a sort key order before those that have one.
        if (another == null || another.mItemSortKey == null)
            return 1;
        if (mItemSortKey == null)
            return -1;
        return mItemSortKey.compareTo(another.mItemSortKey);
    }
}
