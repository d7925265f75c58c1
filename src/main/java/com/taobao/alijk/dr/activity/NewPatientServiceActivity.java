/*
 * Loads one patient service record through PatientServiceBusiness and shows it in a fragment
 * chosen by the record's model type. onCreate reads the category code and service id from the
 * launching intent and registers this activity as the request listener. A zero id starts a new
 * service, and any other id opens an existing one for editing or look-up. Replies arrive in
 * onSuccess or onError, and a good reply adds the matching fragment. The stateSaved flag, set in
 * onSaveInstanceState, decides how fragment transactions commit and whether back presses pop the
 * back stack.
 */
package com.taobao.alijk.dr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.taobao.selvodor.base.BaseFragment;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.NewPatientServiceOutData;
import com.taobao.alijk.dr.fragment.BloodsugarManageFragment;
import com.taobao.alijk.dr.fragment.GraphicInquiryFragment;
import com.taobao.alijk.dr.fragment.PaidConsultingFragment;
import com.taobao.alijk.dr.fragment.PrescribeFragment;
import com.taobao.alijk.dr.fragment.RegistrationManagerFragment;
import com.taobao.alijk.dr.fragment.TcmHealthCareFragment;
import com.taobao.alijk.dr.fragment.TelephoneInquiryFragment;
import com.taobao.alijk.dr.fragment.VolunteerConsultingFragment;
import com.taobao.alijk.dr.service.R;

import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class NewPatientServiceActivity extends DdtBaseActivity implements RequestListener {

    /**
     * Zero means a new service and any other value means an existing one; the same test picks the
     * request in onCreate and onRefreshBtnClicked and the page name.
     */
    private Long serviceId = 0l;

    private PatientServiceBusiness patientServiceBusiness = new PatientServiceBusiness();

    /**
     * Replaced by the object each successful reply carries, after its service state has been
     * adjusted.
     */
    private NewPatientServiceOutData outData = new NewPatientServiceOutData();
    /**
     * Kept from the intent so a refresh can repeat the same request.
     */
    private String categoryCode;

    /**
     * Its result comes back asynchronously through onSuccess or onError, because onCreate
     * registered this activity as the listener.
     */
    private void startNewService(String categoryCode) {
        patientServiceBusiness.initNewService(categoryCode);

    }

    private void startEditService(String categoryCode, Long serviceId) {
        patientServiceBusiness.editService(categoryCode, serviceId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_dr_ps_add_service_main);
        setNewServiceTitle();

        Intent startIntent = getIntent();
        categoryCode = startIntent.getStringExtra("KEY_CATEGORY_CODE");

        // Registered before either request starts, so the first reply already reaches this
        // activity.
        patientServiceBusiness.setRemoteBusinessRequestListener(this);

        // Defaults to 0 when the extra is absent, so a missing id takes the new-service path.
        serviceId = startIntent.getLongExtra("KEY_SERVICE_ID", 0);

        beginAudioUpload();
        // The new-service title set above stays; the else branch replaces it.
        if (serviceId == 0l) {
            startNewService(categoryCode);
        } else {
            //判断编辑还是“查找服务”
            int modeCode = startIntent.getIntExtra("KEY_MODEL_TYPE", 0);
            // Model types 4 and 11 get the look-up title; for example 11 shows look-up and 2 shows
            // edit.
            if (modeCode == Integer.parseInt("4")
                    || modeCode == Integer.parseInt("11")) {//查找 4 11
                showTitle(getResources().getString(R.string.selvodor_dr_service_management_look_up_service));
            } else {
                showTitle(getResources().getString(R.string.selvodor_dr_service_management_edit_service));
            }

            startEditService(categoryCode, serviceId);
        }
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        // Repeats the request that onCreate made, so a successful reply adds another fragment.
        beginAudioUpload();
        if (serviceId == 0l) {
            startNewService(categoryCode);
        } else {
            startEditService(categoryCode, serviceId);
        }

    }

    private void setNewServiceTitle() {
        showTitle(getResources().getString(R.string.selvodor_dr_service_management_new_service));
    }

    /**
     * Only ever set to true here, in onSaveInstanceState; once set, transactions use
     * commitAllowingStateLoss and back presses skip the pop.
     */
    private boolean stateSaved;
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getFragments() != null) {
            int num = getSupportFragmentManager().getFragments().size();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    // Every attached fragment must be a BaseFragment, or this cast throws
                    // ClassCastException.
                    BaseFragment basefragment = (BaseFragment) getSupportFragmentManager().getFragments().get(i);
                    // Each null fragment, or each one whose cache is disabled, triggers its own
                    // call to the default back handling.
                    if (basefragment == null || !basefragment.isCacheEnabled()) {
                        super.onBackPressed();
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
        // popBackStackImmediate throws IllegalStateException after state is saved, so it runs only
        // before that.
        if (!stateSaved) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * These four fields keep the last fragment created for their model type; the other types use
     * locals only.
     */
    private BaseFragment bloodsugarFragment;
    private BaseFragment graphicInquiryFragment;
    private BaseFragment telephoneInquiryFragment;
    private BaseFragment tcmHealthCareFragment;

    private void showServiceFragment(String modelType, String categoryCode, NewPatientServiceOutData outData) {
        // Returns early when a late network reply arrives after the activity is gone.
        if (isDestroyed()) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Every fragment receives the same reply under the key "data".
        bundle.putParcelable("data", outData);
        if (modelType.equals("4")) {

            bloodsugarFragment = new BloodsugarManageFragment();
            bloodsugarFragment.setArguments(bundle);
            ft.add(R.id.add_service_content_layout, bloodsugarFragment);
            // After onSaveInstanceState a plain commit throws IllegalStateException, so the commit
            // that allows state loss is used.
            if (stateSaved) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        } else if (modelType.equals("2")) {
            graphicInquiryFragment = new GraphicInquiryFragment();
            graphicInquiryFragment.setArguments(bundle);
            ft.add(R.id.add_service_content_layout, graphicInquiryFragment);
            if (stateSaved) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        } else if (modelType.equals("3")) {
            telephoneInquiryFragment = new TelephoneInquiryFragment();
            telephoneInquiryFragment.setArguments(bundle);
            ft.add(R.id.add_service_content_layout, telephoneInquiryFragment);
            if (stateSaved) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        } else if (modelType.equals("5") || modelType.equals("6")) {
            tcmHealthCareFragment = new TcmHealthCareFragment();
            tcmHealthCareFragment.setArguments(bundle);
            ft.add(R.id.add_service_content_layout, tcmHealthCareFragment);
            if (stateSaved) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        } else if (modelType.equals("7")) {
            // Type 7 also depends on the category: "advisory_paid" and "advisory_volunteer" each
            // get a fragment, and any other category adds nothing.
            if ("advisory_paid".equals(categoryCode)) {
                PaidConsultingFragment paidConsultingFragment = new PaidConsultingFragment();
                paidConsultingFragment.setArguments(bundle);
                ft.add(R.id.add_service_content_layout, paidConsultingFragment);
                if (!stateSaved) {
                    ft.commit();
                } else {
                    ft.commitAllowingStateLoss();
                }
            } else if ("advisory_volunteer".equals(categoryCode)) {
                VolunteerConsultingFragment volunteerConsultingFragment = new VolunteerConsultingFragment();
                volunteerConsultingFragment.setArguments(bundle);
                ft.add(R.id.add_service_content_layout, volunteerConsultingFragment);
                if (!stateSaved) {
                    ft.commit();
                } else {
                    ft.commitAllowingStateLoss();
                }
            }

        } else if (modelType.equals("9")) {
            RegistrationManagerFragment fragment = new RegistrationManagerFragment();
            fragment.setArguments(bundle);
            ft.add(R.id.add_service_content_layout, fragment);
            if (!stateSaved) {
                ft.commit();
            } else {
                ft.commitAllowingStateLoss();
            }
        } else if (modelType.equals("11")) {
            PrescribeFragment prescribeFragment = new PrescribeFragment();
            prescribeFragment.setArguments(bundle);
            ft.add(R.id.add_service_content_layout, prescribeFragment);
            if (stateSaved) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }

    }

    @Override
    public void onError(RemoteRequest request, Object requestId, int stage, MtopResponse response) {
        showError();
        showProgress();
        // A connection failure shows a fixed message; any other failure shows the server's return
        // message.
        if (response.isNoNetwork() || response.isNetworkError()) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.selvodor_dr_ps_open_edit_service_no_network_error), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), response.getRetMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(RemoteRequest request, Object requestId, int stage, Object data) {
        showError();
        showNetworkError();
        // Assumes every successful reply carries a NewPatientServiceOutData.
        outData = (NewPatientServiceOutData) data;
        // Stage 1 sets service state 0 and stage 3 sets 1; any other stage keeps the state the
        // server returned.
        if (stage == 1) {
            outData.setServiceState(0);
        } else if (stage == 3) {
            outData.setServiceState(1);
        }
        String modelType = outData.getModelType();
        // Uses the reply's category code rather than the intent's, since this local hides the
        // field.
        String categoryCode = outData.getCategoryCode();
        // Both values must be non-empty; for example a reply with model type "2" and an empty
        // category adds no fragment.
        if (!TextUtils.isEmpty(modelType) && !TextUtils.isEmpty(categoryCode)) {
            showServiceFragment(modelType, categoryCode, outData);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public String getPageName() {
        // Reports the open-service page for a zero id and the edit-service page otherwise.
        if (serviceId == 0l) {
            return "Page_Selvodor_CloudHisDoc_OpenService";
        } else {
            return "Page_Selvodor_CloudHisDoc_EditService";
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after the superclass saves state, so later transactions and back presses in this
        // activity take the state-loss paths.
        stateSaved = true;
    }
}
