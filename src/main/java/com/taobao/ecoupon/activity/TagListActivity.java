/*
 * List screen of patient tags, backed by a TagListPresenter built from the intent extras. Tapping
 * the header opens TagPatientActivity for a new, unnamed tag, and long-pressing a row goes to
 * TagListLongClickListener. Any PatientRefreshEvent on the EventBus, such as one posted after
 * adding patients or renaming a tag, runs the presenter's onStop. The activity stays registered
 * with EventBus from before super.onCreate until onDestroy.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.event.PatientRefreshEvent;
import com.taobao.alijk.dr.patient.R;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.ecoupon.presenter2.TagListPresenter;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

public class TagListActivity extends BaseListActivityView implements
View.OnClickListener {
    private TMPullToRefreshListView listView;
    private View header;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return createTagListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    protected TagListPresenter createTagListPresenter() {
        return new TagListPresenter(this, getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.selvodor_dr_patient_tag_list_title);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.selvodor_dr_patient_activity_tag_list, null);
        // The header is the only view given this activity as click listener, so onClick does not
        // check which view was hit.
        header = view.findViewById(R.id.selvodor_dr_patient_header);
        header.setOnClickListener(this);
        listView = (TMPullToRefreshListView) view
                .findViewById(R.id.selvodor_dr_patient_list);
        listView.setOnItemLongClickListener(new TagListLongClickListener(
                this));
        setExceptionContainer((ViewGroup) view
                .findViewById(R.id.selvodor_dr_patient_container));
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
    protected CustomActionBar.Style getActionBarStyle() {
        return null;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // new_tag true makes TagPatientActivity turn off pull-to-refresh and skip its first
        // request until a tag code is set.
        bundle.putString("tag_title", getString(R.string.selvodor_dr_patient_tag_list_add));
        bundle.putBoolean("new_tag", true);
        ActivityJumpUtil.getInstance().openActivityWithBundle(getActivity(),
                TagPatientActivity.class, bundle);
    }

    public void onEventMainThread(PatientRefreshEvent event) {
        if (event != null) {
            ((TagListPresenter) getPresenter()).onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the bus
        // no longer holds this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
