/*
 * Patient list page whose work is all done by a ChatController created in onCreate. onResume,
 * onDestroy and onPreLoad forward to it, and a RefreshEvent for "TabPatientRefresh" makes it
 * refresh. The root view is inflated once and returned again on later onCreateView calls.
 */
package com.taobao.ecoupon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.eventBus.RefreshEvent;
import com.taobao.ecoupon.presenter.ChatController;

/**
 * 患者列表页
 */
public class PatientFragment extends BaseFragment implements View.OnClickListener {

    private ChatController presenter4 = null;

    private View rootView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter4 = new ChatController(this);
        presenter4.init();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



            // Views are bound by the presenter only on first inflation. On reuse the view is
            // detached from its old parent first, because Android refuses to add a view that
            // already has a parent.
            if (rootView == null) {
                rootView = inflater
                        .inflate(PortalResources.Layout2.selvodor_patient_fragment, null);

                presenter4.initView(rootView);
            } else {
                ViewParent parent = rootView.getParent();
                if (parent != null)
                    ((ViewGroup) parent).removeView(rootView);
            }


        setupTitle();
        return rootView;
    }

    private void setupTitle() {
        showActivityMessage(getResources().getString(PortalResources.Strings.selvodor_signed_paitent));
        dismissDialog();
    }

    /**
     * Only events whose isSelf check matches "TabPatientRefresh" refresh the list; events for
     * other tabs are ignored.
     */
    public void onEventMainThread(RefreshEvent event){
        if(event != null && event.isSelf("TabPatientRefresh") && presenter4 != null){
            presenter4.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter4.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter4.onResume();
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPreLoad() {
        // onPreLoad is where the presenter starts loading the patient data.
        presenter4.loadData();
    }

    @Override
    public String getPageName() {
        return "Page_healthmanager_患者页面";
    }
}
