/*
 * List screen for choosing patients to add to a tag, driven by a TagAddPatientPresenter built from
 * the intent extras. The action bar has one submit option, and dispatching it calls the
 * presenter's submitPatients. onTagAddSuccess shows a toast, posts a PatientRefreshEvent that
 * TagListActivity and TagPatientActivity receive, and closes the screen. showAddResult shows a
 * failure message. The screen requires login and loads its list when it is created.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.event.PatientRefreshEvent;
import com.taobao.alijk.dr.patient.R;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.alijk.view.MessageTag;
import com.taobao.ecoupon.presenter2.TagAddPatientPresenter;

import de.greenrobot.event.EventBus;

public class TagAddPatientActivity extends BaseListActivityView {
    private TMPullToRefreshListView listView;
    EditText searchEdit;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return createTagAddPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Option id 1, with the submit text and a fixed colour, is the only action-bar option.
        MessageTag tag = new MessageTag(1,
                getString(R.string.selvodor_dr_patient_tag_add_patient_submit),
                getResources().getColor(R.color.selvodor_ui_color_00b4a4));
        setOptions(new MessageTag[] { tag });
    }

    protected TagAddPatientPresenter createTagAddPresenter() {
        return new TagAddPatientPresenter(this, getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.selvodor_dr_patient_tag_add_patient_title);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.selvodor_dr_patient_activity_tag_add_patient, null);
        // listView is set here and returned by createListView, so it stays null until this method
        // has run.
        listView = (TMPullToRefreshListView) view
                .findViewById(R.id.selvodor_dr_patient_list);
        setExceptionContainer((ViewGroup) view
                .findViewById(R.id.selvodor_dr_patient_container));
        searchEdit = (EditText) view.findViewById(R.id.selvodor_dr_patient_search_edit);
        // Editor actions on the search box go to TagAddPatientEditorActionListener, which gets
        // this activity.
        searchEdit
                .setOnEditorActionListener(new TagAddPatientEditorActionListener(this));
        return view;
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return listView;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    @Override
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    /**
     * eventType is not checked, so any dispatched event calls submitPatients.
     */
    @Override
    public void dispatchFragmentEvent(int eventType) {
        ((TagAddPatientPresenter) getPresenter()).submitPatients();
    }

    public void onTagAddSuccess(){
        DialogHelper
        .showToastOrNetworkError(getString(R.string.selvodor_dr_patient_tag_add_patient_success));
        // Both tag screens handle this event on the main thread by calling their presenter's
        // onStop.
        EventBus.getDefault().post(new PatientRefreshEvent());
        finish();
    }

    public void showAddResult(String result){
        // An empty result falls back to the generic failure string; any other text is shown as it
        // is.
        if (TextUtils.isEmpty(result)){
            DialogHelper.showToastOrNetworkError(getString(R.string.selvodor_dr_patient_tag_add_patient_fail));
        }else {
            DialogHelper.showToastOrNetworkError(result);
        }
    }
}
