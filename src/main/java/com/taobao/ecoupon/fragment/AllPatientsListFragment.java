/*
 * Shows the logged-in doctor's full patient list as a pull-to-refresh list, with a header of
 * shortcut entries above it, on top of the BaseListFragmentView list lifecycle. createPresenter
 * hands the base class an AllPatientsListPresenter built from the fragment arguments.
 * createContentView inflates the page and header and stores the list that initViews later returns,
 * so initViews yields null if it is called first. The search bar and the four header entries all
 * route to onClick, which logs a tracking event and opens the matching screen. Between onCreate
 * and onDestroy the fragment is registered with the default EventBus, so PatientRefreshEvent posts
 * reach onEventMainThread.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.dr.event.PatientRefreshEvent;
import com.taobao.alijk.dr.resources.R;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListFragmentView;
import com.taobao.selvodor.tracking.UTHelper;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.ecoupon.activity.NoTagPatientActivity;
import com.taobao.ecoupon.activity.TagListActivity;
import com.taobao.ecoupon.activity.TagPatientActivity;
import com.taobao.ecoupon.presenter2.AllPatientsListPresenter;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

public class AllPatientsListFragment extends BaseListFragmentView implements View.OnClickListener {
    private View searchBar;
    private TMPullToRefreshListView listView;
    private View headerView;
    private View contentView5;

    @Override
    protected MvpContract.StateListener createPresenter() {
        return createPatientPresenter();
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep the two calls balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        showActivityMessage(getResources().getString(R.string.selvodor_dr_patient_all_patients_title));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected void onPreLoad() {

    }

    @Override
    protected View createContentView() {
        // With a null parent, LayoutInflater ignores the root's layout params, so the base class
        // decides how this view is sized when it attaches it.
        contentView5 = LayoutInflater.from(getContext()).inflate(R.layout.selvodor_dr_patient_fragment_all_patients, null);
        searchBar = contentView5.findViewById(R.id.selvodor_dr_patient_search_bar);
        searchBar.setOnClickListener(this);
        listView = (TMPullToRefreshListView) contentView5.findViewById(R.id.selvodor_dr_patient_list);

        // The header is inflated separately. Each of its four entries uses this fragment as the
        // click listener, and onClick tells them apart by view id.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.selvodor_dr_patient_fragment_all_patients_header, null);
        headerView.findViewById(R.id.selvodor_dr_patient_offline_patients).setOnClickListener(this);
        headerView.findViewById(R.id.selvodor_dr_patient_online_patients).setOnClickListener(this);
        headerView.findViewById(R.id.selvodor_dr_patient_empty_tag_patients).setOnClickListener(this);
        headerView.findViewById(R.id.selvodor_dr_patient_tag_manager).setOnClickListener(this);

        listView.a(headerView);

        return contentView5;
    }

    @Override
    protected TMPullToRefreshListView initViews() {
        return listView;
    }

    @Override
    public String getPageName() {
        // The tracking event names in onClick all start with this page name.
        return "Page_Patient";
    }

    /**
     * Kept protected and separate from createPresenter so a subclass can return a different
     * AllPatientsListPresenter while createPresenter keeps delegating here.
     */
    protected AllPatientsListPresenter createPatientPresenter() {
        return new AllPatientsListPresenter(this, getArguments());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A fresh Bundle is made on every click, but only the offline and online branches fill it
        // and pass it on.
        Bundle bundle = new Bundle();
        if (id == R.id.selvodor_dr_patient_search_bar) {
            UTHelper.trackEvent("Page_Patient_Search_Button");
            // The activity is opened by its class-name string, so the compiler does not check that
            // this name still resolves to a class.
            ActivityJumpUtil.getInstance().openActivityByName(getActivity(), "com.taobao.ecoupon.activity.SearchPatientActivity");

        } else if (id == R.id.selvodor_dr_patient_offline_patients) {
            UTHelper.trackEvent("Page_Patient_Offline_Button");
            // Title and name use the same offline label. The tag_code "2" is what separates this
            // branch from the online one, which sends "1".
            bundle.putString("tag_title", getString(R.string.selvodor_dr_patient_all_patients_tag_offline));
            bundle.putString("tag_name", getString(R.string.selvodor_dr_patient_all_patients_tag_offline));
            bundle.putString("tag_code", "2");
            ActivityJumpUtil.getInstance().openActivityWithBundle(getActivity(), TagPatientActivity.class, bundle);

        } else if (id == R.id.selvodor_dr_patient_online_patients) {
            UTHelper.trackEvent("Page_Patient_Online_Button");
            // This mirrors the offline branch with the online label, and only the tag_code differs
            // ("1").
            bundle.putString("tag_title", getString(R.string.selvodor_dr_patient_all_patients_tag_online));
            bundle.putString("tag_name", getString(R.string.selvodor_dr_patient_all_patients_tag_online));
            bundle.putString("tag_code", "1");
            ActivityJumpUtil.getInstance().openActivityWithBundle(getActivity(), TagPatientActivity.class, bundle);

        } else if (id == R.id.selvodor_dr_patient_empty_tag_patients) {
            UTHelper.trackEvent("Page_Patient_Empty_Tag_Button");
            ActivityJumpUtil.getInstance().openActivity(getActivity(), NoTagPatientActivity.class);

        } else if (id == R.id.selvodor_dr_patient_tag_manager) {
            UTHelper.trackEvent("Page_Patient_Tag_Manager_Button");
            ActivityJumpUtil.getInstance().openActivity(getActivity(), TagListActivity.class);
        }
    }

    @Override
    public void onShow() {
        DialogHelper.showToastResource(R.string.jk_network_error);
    }

    @Override
    public void showProgress() {
        DialogHelper.showToastResource(R.string.jk_network_error);

    }

    @Override
    public void hideProgress() {
    }

    /**
     * greenrobot EventBus finds handlers by the onEventMainThread name and delivers them on the
     * main thread, so this method name must stay as it is.
     */
    public void onEventMainThread(PatientRefreshEvent noticeEvent) {
        if (noticeEvent != null) {
            ((AllPatientsListPresenter) updateLoginState()).onStop();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment while the
        // base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
