/*
 * Shows a doctor contacts list from the host activity's ContactsManager, loaded with
 * LoaderType.Usually, with fast scroll and section indexing. As the ContactsLoadCallback, the
 * fragment builds a new DoctorContactsAdapter and ContactsSectionIndexer from each result set.
 * updateCheckState lets outside code sync one contact's checked flag and the checked count. It
 * needs a load to have finished first, because adapter stays null until onContactsLoaded runs.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.base.AHBaseFragment;
import com.briretec.client.res.R;
import com.briretec.meeting.activity.AHInviteMeetingStaffActivity;
import com.briretec.meeting.contacts.ContactsManager;
import com.briretec.meeting.contacts.DoctorItemBean;
import com.briretec.meeting.contacts.InviteMeetingContactsListView;
import com.briretec.meeting.contacts.adapter.DoctorContactsAdapter;
import com.briretec.meeting.contacts.data.ContactsLoadCallback;
import com.briretec.meeting.contacts.data.ILoaderListener;
import com.briretec.meeting.contacts.index.ContactsSectionIndexer;

import java.util.List;

public class UsuallyContactsFragment extends AHBaseFragment implements ContactsLoadCallback {

    View rootView;

    public static UsuallyContactsFragment newInstance() {
        return new UsuallyContactsFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rtc_conference_fragment_doctorlist, container, false);
            initViews();
        } else {
            // The cached root is removed from its old parent before reuse, since a view may have
            // only one parent.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        return rootView;
    }

    InviteMeetingContactsListView contactsListView;
    DoctorContactsAdapter adapter;

    private void initViews() {
        contactsListView = (InviteMeetingContactsListView) rootView.findViewById(R.id.contacts_listview);
        contactsListView.setFastScrollEnabled(true);
        contactsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Loading starts as soon as the views exist, with no name filter and the Usually loader
        // type.
        loadContacts(null, ILoaderListener.LoaderType.Usually);
    }

    @Override
    public void onContactsLoaded(List results, ILoaderListener.LoaderType loaderType) {
        // Each load replaces any previous adapter. The selected positions are read from
        // contactsLoader, which loadContacts assigns before calling loadData, so it is set even if
        // the callback runs synchronously.
        adapter = new DoctorContactsAdapter(getActivity(), results, contactsLoader.getSelectedPosition());
        ContactsSectionIndexer myIndexer = new ContactsSectionIndexer(results);
        adapter.setSectionIndexer(myIndexer);
        contactsListView.setAdapter(adapter);
    }

    private ContactsManager contactsLoader;

    private void loadContacts(String doctorName, ILoaderListener.LoaderType loaderType) {
        // The hosting activity must be an AHInviteMeetingStaffActivity, or the cast throws.
        contactsLoader = ((AHInviteMeetingStaffActivity)getActivity()).getContactsAdapter();
        contactsLoader.loadData(getActivity(), this, doctorName, loaderType);
    }

    public void updateCheckState(boolean checked, String targetUid) {
        //update list;
        if (adapter.getPinyinPositions().containsKey(targetUid)) {
            DoctorItemBean item = (DoctorItemBean) adapter.getContactsList().get((int)adapter.getPinyinPositions().get(targetUid));
            // The list is redrawn only on an actual change, so checking an already checked contact
            // causes no redraw.
            if (item.isChecked() != checked) {
                item.setChecked(checked);
                adapter.notifyDataSetChanged();
            }
        }
        // The count is refreshed from the loader on every call, even when the uid was not found.
        adapter.setCheckedCount(contactsLoader.getSelectedPosition());
    }
}
