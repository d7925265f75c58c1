/*
 * Presenter for lists of patient service items backed by a PatientServiceBusiness. createGroups
 * returns fixed sample data in two groups, which the base class's default refresh merges in. The
 * two presenters built on it replace onRefresh with a remote category request whose reply, request
 * code 6, rebuilds the groups from the server result keyed by each item's parent category name.
 */
package com.taobao.selvodor.dr.presenter;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.CategoryServiceOutData;
import com.taobao.selvodor.dr.business.out.ServiceManagementListGroup;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.ListContracts;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class PatientServiceListPresenter<S extends ListContracts.ItemContract> extends BaseServicePresenter<BaseRemoteBusiness, S, ServiceManagementListItem> {
    @Override
    protected BaseRemoteBusiness createBusiness() {
        return  newPatientServiceBusiness();
    }

    /**
     * Overridable hook for a different PatientServiceBusiness; the base constructor calls it
     * before any subclass fields are initialised.
     */
    protected PatientServiceBusiness newPatientServiceBusiness(){
        return new PatientServiceBusiness();
    }

    /**
     * Builds two sample groups: Type X holds the photo and telephone advisory items with model
     * types 1 and 2, Type Y the glucose and traditional Chinese medicine items with types 3 and 4.
     * Each call makes new objects, so every repeated merge appends another two items to each
     * existing group.
     */
    @Override
    protected List<ListContracts.TreeContract.TreeNode<ServiceManagementListItem>> createGroups() {
        ArrayList<ServiceManagementListItem> downListX = new ArrayList<ServiceManagementListItem>();
        ServiceManagementListItem ds10 = new ServiceManagementListItem();
        ds10.setCategoryName("Type X title A");
        ds10.setServiceFrequency("Type X child A detail: Valid in 48 hours per time, and can communicate as many time as you want.");
        ds10.setCategoryCode("photo_advisory");
        ds10.setModelType(1);


        ServiceManagementListItem ds11 = new ServiceManagementListItem();
        ds11.setCategoryName("Type X title B");
        ds11.setServiceFrequency("Type X child B detail: The MVP model is very useful and effective for complicated UI interaction. You would love it if you ever try it.");
        ds11.setCategoryCode("telephone_advisory");
        ds11.setModelType(2);

        downListX.add(ds10);
        downListX.add(ds11);
        ServiceManagementListGroup groupX = new ServiceManagementListGroup();
        groupX.setServiceList(downListX);
        groupX.setType("Type X");
        ArrayList<ServiceManagementListItem> downListY = new ArrayList<ServiceManagementListItem>();
        ServiceManagementListItem ds20 = new ServiceManagementListItem();
        ds20.setCategoryName("Type X title C");
        ds20.setServiceFrequency("Type X child C detail: Valid in 48 hours per time, and can communicate as many time as you want.");
        ds20.setCategoryCode("glucose_service");
        ds20.setModelType(3);


        ServiceManagementListItem ds21 = new ServiceManagementListItem();
        ds21.setCategoryName("Type X title D");
        ds21.setServiceFrequency("Type X child D detail: The MVP model is very useful and effective for complicated UI interaction. You would love it if you ever try it.");
        ds21.setCategoryCode("traditional_chinese_medicine");
        ds21.setModelType(4);

        downListY.add(ds20);
        downListY.add(ds21);
        ServiceManagementListGroup groupY = new ServiceManagementListGroup();
        groupY.setServiceList(downListY);
        groupY.setType("Type Y");
        ArrayList<ListContracts.TreeContract.TreeNode<ServiceManagementListItem>> downGroups = new ArrayList<ListContracts.TreeContract.TreeNode<ServiceManagementListItem>>();
        downGroups.add(groupX);
        downGroups.add(groupY);
        return downGroups;
    }

    @Override
    public void onSuccess(RemoteRequest request, Object inData, int requestCode, Object outData) {
        // Only request code 6 is handled here; other codes, including the 0 sent by mergeGroups,
        // are ignored.
        if (requestCode == 6) {
            // Clearing first makes each reply replace the list rather than add to it.
            clearGroups();
            CategoryServiceOutData out = (CategoryServiceOutData) outData;

            if (out != null && out.getResult() != null && out.getResult().size() > 0) {
                for (ServiceManagementListItem item:out.getResult()) {
                    try{
                        // Items are grouped by parent category name in arrival order: the first
                        // item of a category creates its group, later ones are appended. For
                        // example, parents A, B, A give group A with two items followed by group B
                        // with one.
                        if (!hasGroup(item.getParentCategoryName())) {
                            ServiceManagementListGroup group = new ServiceManagementListGroup();
                            group.setType(item.getParentCategoryName());
                            group.setServiceList(new ArrayList<ServiceManagementListItem>());
                            getGroups().add(group);
                        }
                        findGroup(item.getParentCategoryName()).getChildren().add(item);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // setLoading(false) runs only for a non-empty result; an empty or missing result
                // calls onStart instead.
                getView().setLoading(false);
            } else {
                getView().onStart();
            }
        }
    }

    @Override
    public void onError(RemoteRequest request, Object inData, int requestCode, MtopResponse response) {
        if (requestCode == 6) {
            // Network failures call onStop, other errors pass the whole response to onResponse,
            // and other request codes are ignored.
            if (response.isNetworkError()) {
                getView().onStop();
            } else {
                getView().onResponse(response);
            }

        }
    }
}
