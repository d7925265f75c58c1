/*
 * Shows a paged, pull-to-refresh prescription list whose row provider depends on the
 * prescriptionType argument. Prescriptions are deleted through a ConsultBusiness that reports back
 * to this fragment as its RequestListener. A successful delete reloads the list with a loading
 * indicator and sets the host activity's result to RESULT_OK; a failed one shows the response
 * message.
 */
package com.taobao.selvodor.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.alijk.adapter.consult.PrescriptionListItemProvider;
import com.taobao.alijk.adapter.consult.PrescriptionNewItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.business.ConsultBusiness;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.dr.consult.databinding.SelvodorFrgConsultPrescriptionBinding;
import com.taobao.selvodor.mvvm.view.MVVMBaseListFragmentView;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.alijk.viewmodel.ConsultPrescriptionViewModel;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsultPrescriptionFragment extends MVVMBaseListFragmentView<SelvodorFrgConsultPrescriptionBinding, ConsultPrescriptionViewModel, TMPullToRefreshListView> implements RequestListener {
    /**
     * Created lazily in updateLoginState, reused on later calls and destroyed in onDestroy.
     */
    private ConsultBusiness consultBusiness;

    @Override
    protected int getLayoutId() {
        return ConsultResources.layout.selvodor_frg_consult_prescription;
    }

    @Override
    protected void updateLoginState() {
        // The guard keeps one instance across repeated login-state updates; the listener is
        // registered before the base update runs.
        if (consultBusiness == null) {
            consultBusiness = new ConsultBusiness();
        }
        consultBusiness.setRemoteBusinessRequestListener(this);
        super.updateLoginState();
    }

    @Override
    protected TMPullToRefreshListView getListView() {
        return getBinding().listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check covers a fragment destroyed before updateLoginState ever created the business
        // object.
        if (consultBusiness != null) {
            consultBusiness.destroy();
        }
    }

    @Override
    protected List<Class<? extends ViewProvider>> getItemClasses() {
        List<Class<? extends ViewProvider>> itemClasses = new ArrayList<>();

        // COMMON and PATIENT select different providers; any other value, including a missing
        // argument, returns an empty list.
        String source = getArguments().getString("prescriptionType");
        if ("COMMON".equals(source)) {
            itemClasses.add(PrescriptionNewItemProvider.class);
        } else if ("PATIENT".equals(source)) {
            itemClasses.add(PrescriptionListItemProvider.class);
        }
        return itemClasses;
    }

    public void reloadData() {
        getViewModel().requestDataAndShowLoading();
    }

    @Override
    public void onError(RemoteRequest request, Object key, int id, MtopResponse response) {
        // Shows the server's return message from the response; a null response would throw here.
        DialogHelper.showToastOrNetworkError(response.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest request, Object key, int id, Object businessOut) {
        reloadData();
        // The host activity's result becomes RESULT_OK for whichever screen started it for a
        // result.
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Doctor and hospital ids are read from DoctorPrefs at call time. consultBusiness exists only
     * after updateLoginState, so calling this earlier throws a NullPointerException. The outcome
     * arrives in onSuccess or onError.
     */
    public void deletePrescription(String data) {
        String doctorId = DoctorPrefs.getInstance().getDoctorId();
        String hospitalId = DoctorPrefs.getInstance().getHospitalId();
        consultBusiness.deletePrescription(doctorId, hospitalId, data);
    }

    @Override
    protected boolean shouldCheckLogin() {
        return true;
    }

    @Override
    protected boolean needsInitialRequest() {
        return true;
    }

    @Override
    public boolean isAutoLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return true;
    }
}
