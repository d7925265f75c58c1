/*
 * Shows doctor contacts in a fast-scrolling list with section indexing, inside
 * AHInviteMeetingStaffActivity. It loads data through that activity's ContactsManager and receives
 * results through the ContactsLoadCallback interface. The content view is inflated once and
 * reused. Each load result builds a new adapter. updateChecked lets outside code sync one
 * contact's checked state by key.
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

public class DoctorListFragment extends AHBaseFragment implements ContactsLoadCallback {

    View contentView;
    InviteMeetingContactsListView contactsListView;
    DoctorContactsAdapter adapter;
    /**
     * Taken from the host activity, so the selection state it holds is shared with the activity.
     */
    private ContactsManager presenter;

    public static DoctorListFragment newInstance() {
        return new DoctorListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned again on re-creation; it is first removed from its old
        // parent, because a view that still has a parent cannot be added to another container.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.rtc_conference_fragment_doctorlist, container, false);
            initViews();
            return contentView;
        } else {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(contentView);
            }
        }

        return contentView;
    }

    private void initViews() {
        contactsListView = contentView.findViewById(R.id.contacts_listview);


        // The cast requires the host to be AHInviteMeetingStaffActivity; any other activity throws
        // ClassCastException.
        presenter = ((AHInviteMeetingStaffActivity) getActivity()).getContactsAdapter();

        contactsListView.setFastScrollEnabled(true);
        contactsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A null search string with LoaderType.Normal is used for the first, unfiltered load.
        loadContacts((String) null, ILoaderListener.LoaderType.Normal);

    }

    @Override
    public void onContactsLoaded(List data, ILoaderListener.LoaderType loaderType) {
        // The adapter is rebuilt on every load and seeded with the presenter's selected positions,
        // so checks made before a reload are shown again.
        adapter = new DoctorContactsAdapter(getActivity(), data, presenter.getSelectedPosition());
        ContactsSectionIndexer mSectionIndexer = new ContactsSectionIndexer(data);
        adapter.setSectionIndexer(mSectionIndexer);
        contactsListView.setAdapter(adapter);
    }

    private void loadContacts(String searchString, ILoaderListener.LoaderType loaderType) {
        presenter.loadData(getActivity(), this, searchString, loaderType);
    }

    /**
     * Must not be called before the first onContactsLoaded, since adapter is null until then. If
     * the key is not in the pinyin position map, only the checked count is refreshed.
     */
    public void updateChecked(boolean ischecked, String key) {
        if (adapter.getPinyinPositions().containsKey(key)) {
            ((DoctorItemBean) adapter.getContactsList().get((Integer) adapter.getPinyinPositions().get(key))).setChecked(ischecked);
            adapter.notifyDataSetChanged();
        }
        adapter.setCheckedCount(presenter.getSelectedPosition());
    }

}
