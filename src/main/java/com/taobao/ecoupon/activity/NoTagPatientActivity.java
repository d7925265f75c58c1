/*
 * Shows a login-required, pull-to-refresh list of patients without a tag, driven by a
 * NoTagPatientPresenter built from the intent extras. The activity inflates its own layout and
 * hands the list view found in it to the base list view class. It stays registered on the default
 * EventBus from onCreate until onDestroy. Each PatientRefreshEvent it receives on the main thread
 * is forwarded to the presenter as an onStop call.
 */
package com.taobao.ecoupon.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.event.PatientRefreshEvent;
import com.taobao.alijk.dr.res.DrResources;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListActivityView;
import com.taobao.alijk.view.CustomActionBar;
import com.taobao.ecoupon.presenter2.NoTagPatientPresenter;

import de.greenrobot.event.EventBus;

public class NoTagPatientActivity extends BaseListActivityView {

    private TMPullToRefreshListView listView;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return getContainer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a new presenter on each call and passes the launching intent's extras, which can be
     * null if none were supplied.
     */
    protected NoTagPatientPresenter getContainer() {
        return new NoTagPatientPresenter(this,getIntent().getExtras());
    }

    @Override
    protected String getTitleText() {
        return getString(DrResources.Strings.selvodor_dr_patient_all_patients_no_tag_title);
    }

    @Override
    protected View createContentView() {
        View container = LayoutInflater.from(this).inflate(DrResources.Layouts.selvodor_dr_patient_activity_no_tag_patients,null);
        // Kept in a field because createListView returns it; until createContentView has run, that
        // method returns null.
        listView = (TMPullToRefreshListView) container.findViewById(DrResources.Ids.selvodor_dr_patient_list);
        return container;
    }

    @Override
    protected TMPullToRefreshListView createListView() {
        return listView;
    }

    public void onEventMainThread(PatientRefreshEvent patientRefreshEvent) {

        if (patientRefreshEvent != null) {
            ((NoTagPatientPresenter) getPresenter()).onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the activity once its teardown
        // starts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
}
