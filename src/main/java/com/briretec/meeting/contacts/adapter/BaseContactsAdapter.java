/*
 * Provides a shared list adapter base for contact rows that also answers section-index queries for
 * fast scrolling. Subclasses supply the row view and its binding, getView forwards to getItemView,
 * and bindSection shows a section label on the first contact of each section. Section queries go
 * to a SortedSectionIndexer that is created lazily from the current list unless one was set.
 * notifyDataSetChanged pushes the list into that indexer first unless sections are frozen. Row
 * child views are looked up through ViewFinder, which keeps a per-row cache in the row's tag.
 */
package com.briretec.meeting.contacts.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.briretec.client.meeting.R;
import com.briretec.meeting.contacts.data.BaseContacts;
import com.briretec.meeting.contacts.index.ContactsSectionIndexer;
import com.briretec.meeting.contacts.index.SortedSectionIndexer;

import java.util.List;

public abstract class BaseContactsAdapter<T extends BaseContacts> extends BaseAdapter implements SectionIndexer {

    protected Context context;
    protected int itemLayoutRes;
    protected List<T> contacts;
    protected SortedSectionIndexer sectionIndexer;
    /**
     * When true, notifyDataSetChanged leaves the indexer's contents as they are; this class only
     * reads the flag.
     */
    protected boolean sectionsFrozen = false;

    public BaseContactsAdapter(Context context) {
        // Row layouts are inflated with this themed context, so the mainListViewStyle attributes
        // apply to them.
        this.context = new ContextThemeWrapper(context, R.style.mainListViewStyle);

        TypedArray ta = this.context.obtainStyledAttributes(null, R.styleable.rtc_conference_mainListTheme);
        // The row layout comes from the theme's listItemLayout attribute and is 0 when the theme
        // does not define it; recycle releases the TypedArray.
        itemLayoutRes = ta.getResourceId(R.styleable.rtc_conference_mainListTheme_listItemLayout, 0);
        ta.recycle();
    }

    public BaseContactsAdapter(Context context, List<T> list) {
        this(context);
        this.contacts = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be shown before data arrives.
        if (contacts == null) {
            return 0;
        }
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    /**
     * Returns null when no list is set; otherwise a position outside the list throws from
     * List.get.
     */
    public BaseContacts getContact(int position) {
        if (contacts == null) {
            return null;
        }

        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView);
    }

    @Override
    public void notifyDataSetChanged() {
        // The indexer is refreshed before observers are told, so section lookups made during the
        // redraw see the new list.
        if (sectionIndexer != null && !sectionsFrozen) {
            sectionIndexer.updateContacts(contacts);
        }

        super.notifyDataSetChanged();
    }

    public void setSectionIndexer(SortedSectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    public boolean isSectionsFrozen() {
        return sectionsFrozen;
    }

    /**
     * The label shows only on the first contact of a section; other rows use GONE so they take no
     * space. Layouts without the label view are left unchanged.
     */
    protected void bindSection(BaseContacts contact, View cache, int position) {

        TextView tv = ViewFinder.findViewCached(cache, R.id.contacts_list_item_section_tv);

        if (tv == null) {
            return;
        }

        if(contact.getIsFirstItem()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(contact.getSectionIndex());
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public List<T> getContactsList() {
        return contacts;
    }

    /**
     * Built on the first section query from the list held at that moment; later list changes reach
     * it only through notifyDataSetChanged.
     */
    protected SectionIndexer ensureSectionIndexer() {
        if (sectionIndexer == null) {
            sectionIndexer = new ContactsSectionIndexer<T>(contacts);
        }

        return sectionIndexer;
    }

    @Override
    public Object[] getSections() {
        return ensureSectionIndexer().getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        return ensureSectionIndexer().getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return ensureSectionIndexer().getSectionForPosition(position);
    }

    protected abstract View getItemView(int position, View convertView);

    protected abstract void bindItemView(BaseContacts contact, View cache, int position);

    protected static class ViewFinder {
        /**
         * The row's tag holds a SparseArray keyed by view id, so each id is searched once per row
         * view; the tag must not hold anything else or the cast fails. Example: the first lookup
         * of tv_name walks the tree and stores the result, and later binds of the same recycled
         * row read it from the array.
         */
        public static <T extends View> T findViewCached(View cachedView, int resId) {
            SparseArray<View> viewCache = (SparseArray<View>) cachedView.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray<View>();
                cachedView.setTag(viewCache);
            }

            View childView = viewCache.get(resId);
            if (childView == null) {
                childView = cachedView.findViewById(resId);
                viewCache.put(resId, childView);
            }

            return (T) childView;
        }
    }
}
