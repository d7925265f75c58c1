/*
 * Presenter for the doctor's open services that lets an item be taken off or put back. onRefresh
 * loads the open categories, and onItemAdded and onItemRemoved send requests on the shared
 * business. Replies with request code 4 or 5 find the item by service id in the current groups,
 * set its status and the view's editable flag; errors for those codes set the deletable flag;
 * other codes go to the parent's list handling.
 */
package com.taobao.selvodor.dr.presenter;

import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.in.ServiceUpDownSelfInData;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ListContracts;
import com.taobao.selvodor.dr.contract.ServiceOperationContracts;
import com.taobao.selvodor.session.DoctorPrefs;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

public class ServiceUpDownPresenter extends PatientServiceListPresenter<ServiceOperationContracts.ServiceStatusContract> implements ServiceOperationContracts.ServiceItemListContract {

    @Override
    public void onRefresh() {
        ((PatientServiceBusiness) getBusiness()).categoryService(DoctorPrefs.getInstance().getDoctorId(), DoctorPrefs.getInstance().getHospitalId(), "open");
    }

    @Override
    public void onSuccess(RemoteRequest request, Object inData, int requestCode, Object outData) {
        if (requestCode == 4) {
            // The service id arrives as a string and is parsed with Long.parseLong for every
            // compared item; a non-numeric id throws NumberFormatException.
            ServiceUpDownSelfInData op = (ServiceUpDownSelfInData) inData;
            if (getGroups() != null && getGroups().size() > 0) {
                for (ListContracts.TreeContract.TreeNode<ServiceManagementListItem> group: getGroups()) {
                    if (group.getChildren() != null && group.getChildren().size() > 0) {
                        for (ServiceManagementListItem item: group.getChildren()) {
                            if (item.getServiceId() == Long.parseLong(op.getServiceId())) {
                                // Code 4 sets status 0 and makes the view not editable; code 5
                                // below sets -2 and makes it editable.
                                item.setStatus(0); // 更新该项状态
                                getView().setLoading(false);
                                getView().setEditable(false);
                                // break leaves only the inner loop, so later groups are still
                                // scanned and a matching id in several groups updates each of
                                // them.
                                break;
                            }
                        }

                    }
                }
            }
        } else if (requestCode == 5) {
            ServiceUpDownSelfInData op = (ServiceUpDownSelfInData) inData;
            if (getGroups() != null && getGroups().size() > 0) {
                for (ListContracts.TreeContract.TreeNode<ServiceManagementListItem> group: getGroups()) {
                    if (group.getChildren() != null && group.getChildren().size() > 0) {
                        for (ServiceManagementListItem item: group.getChildren()) {
                            if (item.getServiceId() == Long.parseLong(op.getServiceId())) {
                                item.setStatus(-2); // 更新该项状态
                                getView().setLoading(false);
                                getView().setEditable(true);
                                break;
                            }
                        }

                    }
                }
            }
        } else {
            super.onSuccess(request, inData, requestCode, outData);
        }
    }

    @Override
    public void onError(RemoteRequest request, Object inData, int requestCode, MtopResponse response) {
        // Failures only toggle deletable, false for code 4 and true for code 5, and leave item
        // status as it was.
        if (requestCode == 4) {
            getView().setDeletable(false);
        } else if (requestCode == 5) {
            getView().setDeletable(true);
        } else {
            super.onError(request, inData, requestCode, response);
        }
    }

    /**
     * The id and item type pass straight to the business; the reply comes back through onSuccess
     * or onError above.
     */
    @Override
    public void onItemAdded(long id, String itemType) {
        ((PatientServiceBusiness) getBusiness()).serviceDownSelf(id, itemType);
    }

    @Override
    public void onItemRemoved(long id, String itemType) {
        ((PatientServiceBusiness) getBusiness()).serviceUpSelf(id, itemType);
    }
}
