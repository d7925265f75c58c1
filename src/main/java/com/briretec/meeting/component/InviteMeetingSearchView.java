/*
 * Search panel for choosing contacts to invite. Every constructor inflates its layout and shows
 * matches from filteredList through a ContactsSearchAdapter. It also wires cancel, clear,
 * text-change and item-check handlers, each of which receives this view. The full contact list
 * comes from setData, and updateChecked writes check changes back into that list while keeping
 * checkedCount. Detaching from the window drops the listener and both lists, so setData must be
 * called again before the view is reused.
 */
package com.briretec.meeting.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.meeting.R;
import com.briretec.client.view.loading.StateLayoutManager;
import com.briretec.meeting.contacts.DoctorItemBean;
import com.briretec.meeting.contacts.adapter.ContactsSearchAdapter;
import com.briretec.meeting.meetinglist.ConferenceListLayoutProvider;

import java.util.ArrayList;
import java.util.List;

public class InviteMeetingSearchView extends RelativeLayout  {

    private final String TAG = InviteMeetingSearchView.class.getSimpleName();

    View rootView;
    EditText searchEdit;
    TextView cancelView;
    TextView clearView;
    RelativeLayout container;
    RecyclerView resultList;
    ContactsSearchAdapter adapter;

    List<DoctorItemBean> data;

    protected Context context;

    SearchActionListener searchListener;

    /**
     * Passed to the adapter when it is created in initView.
     */
    List<DoctorItemBean> filteredList = new ArrayList<>();

    /**
     * Moved by updateChecked and overwritten by setCheckedCount.
     */
    int checkedCount = 0;

    StateLayoutManager stateView;

    public interface SearchActionListener {
        void onCancelSearch();
    }

    public InviteMeetingSearchView(Context context) {
        super(context);
        initView(context);
    }

    public InviteMeetingSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InviteMeetingSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootView = inflate(getContext(), R.layout.rtc_conference_meeting_search, this);
        searchEdit = findViewById(R.id.et_search_text);
        cancelView = findViewById(R.id.tv_search_cancle);
        clearView = findViewById(R.id.tv_clear);
        resultList = findViewById(R.id.rv_search);
        container = findViewById(R.id.rr_container);
        // The state layouts come from ConferenceListLayoutProvider and are attached to container.
        stateView = StateLayoutManager.create(container, new ConferenceListLayoutProvider());

        adapter = new ContactsSearchAdapter(R.layout.rtc_conference_invite_list_item, filteredList);
        resultList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        resultList.setAdapter(adapter);

        initListeners();
    }

    private void initListeners() {
        cancelView.setOnClickListener(new SearchCancelListener(this));
        clearView.setOnClickListener(new SearchClearListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        adapter.setItemCheckListener(new SearchCheckListener(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (searchListener != null) {
            searchListener = null;
        }
        // After this, updateChecked returns at once until setData supplies a list again.
        data = null;
        filteredList = null;
    }

    public void setData(List<DoctorItemBean> data) {
        this.data = data;
    }

    public void setOnSearchAction(SearchActionListener listener) {
        this.searchListener = listener;
    }

    public void updateChecked(boolean checked, String userId) {
        // With no list nothing is counted either, so checkedCount stays as it is after detach or
        // before setData.
        if (data == null) {
            return;
        }

        // The count moves before the userId is checked, so an empty id still changes it; e.g.
        // three checks and one uncheck leave 2.
        if (checked) {
            checkedCount++;
        } else {
            checkedCount--;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Matches ignoring case and stops at the first hit, so only one entry per id is updated;
        // with no match, data is left unchanged.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUserId().equalsIgnoreCase(userId)) {
                data.get(i).setChecked(checked);
                return;
            }
        }
    }

    /**
     * Replaces the running count; e.g. after setCheckedCount(4), the next check raises it to 5.
     */
    public void setCheckedCount(int size) {
        this.checkedCount = size;
    }

}
