/*
 * Full-height bottom sheet for picking doctors as meeting members. open creates and shows it,
 * seeds selectedMembers with an existing list, and stores the caller's callback. The root view is
 * inflated once and reused. The search field drives searchDoctor, which hands results to
 * MemberSearchCallback, and rows are bound by SelectMemberAdapter. Confirm passes selectedMembers
 * to the callback and dismisses, back only dismisses, and onDestroy releases the search client.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.meeting.business.MeetingApiBusiness;
import com.briretec.meeting.business.out.DoctorResultDTO;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectMemberFragmentDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls, so the views, listeners and adapter are built once per
     * dialog instance.
     */
    private View rootView;
    private RecyclerView recyclerView;
    EditText searchEditText;
    TextView countTipsView;
    AHMeetingAdapter<DoctorResultDTO.DoctorItem> memberAdapter;
    private MeetingApiBusiness searchBusiness;
    /**
     * This is the list handed to the callback on confirm. It is created empty with the dialog, and
     * open adds any preselected members to it.
     */
    List<DoctorResultDTO.DoctorItem> selectedMembers = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.rtc_conference_select_member, container, false);
            // initViews and initAdapter must both run before setupRecyclerView, which uses the
            // recyclerView found by the first and the adapter built by the second.
            initViews();
            initAdapter();
            setupRecyclerView();
        } else {
            ViewParent parent = rootView.getParent();
            // A view can have only one parent, so the cached root is detached from its previous
            // container before being returned; returning it still attached would throw
            // IllegalStateException when it is added again.
            if (parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(memberAdapter);
    }

    private void initAdapter() {
        memberAdapter = new SelectMemberAdapter(this, R.layout.rtc_conference_search_member_item);
        memberAdapter.setOnItemClickListener(new MemberItemClickListener(this));
    }

    private void initViews() {
        rootView.findViewById(R.id.ic_back).setOnClickListener(this);
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        countTipsView = rootView.findViewById(R.id.tv_count_tips);
        searchEditText = (EditText) rootView.findViewById(R.id.edit_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        countTipsView.setText("已选择： 0人");
    }

    final void searchDoctor(String doctorName) {
        // A null or empty name stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(doctorName)) {
            MessageUtils.showToast("请输入医生姓名");
            return;
        }
        // The search client is created on the first search and then reused; onDestroy destroys it
        // and clears the field.
        if (null == searchBusiness) {
            searchBusiness = new MeetingApiBusiness();
        }
        searchBusiness.searchDoctor("mtop.briretec.search.doctor.meeting.search".hashCode(), doctorName, new MemberSearchCallback(this));
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing is skipped when this instance is already added or the manager already holds a
        // fragment under this tag, so a repeated open is dropped once the first sheet is
        // registered.
        if (!isAdded() && manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog there is no sheet to size, so the method stops here.
        if (getDialog() == null) {
            return;
        }

        // The sheet container is stretched to MATCH_PARENT and its behavior is set to expanded, so
        // the sheet opens at full height instead of a partial peek.
        FrameLayout view = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        BottomSheetBehavior<FrameLayout> behavior = ((BottomSheetDialog) getDialog()).getBehavior();
        behavior.setPeekHeight(3000);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private SelectMemberFragmentDialog.DoctorSelectCallback callback;
    public interface DoctorSelectCallback {
        void onDoctorOperate(List<DoctorResultDTO.DoctorItem> selectedMembers);
    }

    public static void open(FragmentManager manager, List<DoctorResultDTO.DoctorItem> alreadyExistList, SelectMemberFragmentDialog.DoctorSelectCallback callback) {
        SelectMemberFragmentDialog dialog = new SelectMemberFragmentDialog();
        dialog.setArguments(new Bundle());
        dialog.show(manager, SelectMemberFragmentDialog.class.getSimpleName());
        // The callback and preselected members are set as fields after show is called; a null or
        // empty alreadyExistList leaves selectedMembers empty.
        dialog.callback = callback;
        if (null != alreadyExistList&&alreadyExistList.size()>0) {
            dialog.selectedMembers.addAll(alreadyExistList);
        }
    }

    @Override
    public void onClick(View view) {
        // Back dismisses without calling the callback.
        if (view.getId() == R.id.ic_back) {
            this.dismiss();
        } else if (view.getId() == R.id.tv_confirm) {
            if (null != callback) {
                // The callback receives the dialog's own list, not a copy.
                callback.onDoctorOperate(selectedMembers);
            }
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != searchBusiness) {
            searchBusiness.destroy();
            // The field is nulled after destroy so that any later searchDoctor builds a new
            // client.
            searchBusiness = null;
        }
    }
}
