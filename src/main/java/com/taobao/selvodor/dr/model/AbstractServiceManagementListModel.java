/*
 * Supplies a two-level list of services grouped by parent category for a service management
 * screen, backed by PatientServiceBusiness. A reply to request id 6 rebuilds the groups from the
 * returned items and tells the listener whether there is data; an error on id 6 is reported as a
 * network or a data error. Replies with other ids, including the id 0 that the inherited mock path
 * sends, are ignored here, so mock groups reach the list but no listener call follows.
 */
package com.taobao.selvodor.dr.model;

import com.taobao.ecoupon.network.callback.RemoteRequest;

import com.taobao.selvodor.dr.business.PatientServiceBusiness;
import com.taobao.selvodor.dr.business.out.CategoryServiceOutData;
import com.taobao.selvodor.dr.business.out.ServiceManagementListGroup;
import com.taobao.selvodor.dr.business.out.ServiceManagementListItem;
import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 服务管理列表
 */
public class AbstractServiceManagementListModel<S extends Contract.DataListener>
        extends AbstractGroupedListModel<PatientServiceBusiness, S, ServiceManagementListItem> {
    @Override
    public PatientServiceBusiness produceBusiness() {
        return new PatientServiceBusiness();
    }

    @Override
    public List<Group<ServiceManagementListItem>> mockData() {
        // Fixed sample data: group "Type X" holds two items of model types 1 and 2, and group
        // "Type Y" holds two items of model types 3 and 4.
        ArrayList<ServiceManagementListItem> groupXChildren = new ArrayList<>();
        ServiceManagementListItem childItemA = new ServiceManagementListItem();
        childItemA.setCategoryName("Type X title A");
        childItemA.setServiceFrequency("Type X child A detail: Valid in 48 hours per time, and can communicate as many time as you want.");
        childItemA.setCategoryCode("photo_advisory");
        childItemA.setModelType(1);
        ServiceManagementListItem childItemB = new ServiceManagementListItem();
        childItemB.setCategoryName("Type X title B");
        childItemB.setServiceFrequency("Type X child B detail: The MVP model is very useful and effective for complicated UI interaction. You would love it if you ever try it.");
        childItemB.setCategoryCode("telephone_advisory");
        childItemB.setModelType(2);
        groupXChildren.add(childItemA);
        groupXChildren.add(childItemB);
        ServiceManagementListGroup groupX = new ServiceManagementListGroup();
        groupX.setServiceList(groupXChildren);
        groupX.setType("Type X");
        ArrayList<ServiceManagementListItem> groupYChildren = new ArrayList<>();
        ServiceManagementListItem childItemC = new ServiceManagementListItem();
        childItemC.setCategoryName("Type X title C");
        childItemC.setServiceFrequency("Type X child C detail: Valid in 48 hours per time, and can communicate as many time as you want.");
        childItemC.setCategoryCode("glucose_service");
        childItemC.setModelType(3);
        ServiceManagementListItem childItemD = new ServiceManagementListItem();
        childItemD.setCategoryName("Type X title D");
        childItemD.setServiceFrequency("Type X child D detail: The MVP model is very useful and effective for complicated UI interaction. You would love it if you ever try it.");
        childItemD.setCategoryCode("traditional_chinese_medicine");
        childItemD.setModelType(4);
        groupYChildren.add(childItemC);
        groupYChildren.add(childItemD);
        ServiceManagementListGroup groupY = new ServiceManagementListGroup();
        groupY.setServiceList(groupYChildren);
        groupY.setType("Type Y");

        List<Group<ServiceManagementListItem>> result = new ArrayList<>();
        result.add(groupX);
        result.add(groupY);
        return result;
    }

    @Override
    public void onSuccess(RemoteRequest remoteBusiness, Object o, int i, Object data) {
        if (i == 6) {
            // The old groups are dropped before the result is read, so an empty reply also leaves
            // the list empty before notifyDataEmpty.
            cleanData();
            CategoryServiceOutData servicesDetail = (CategoryServiceOutData) data;
            if (servicesDetail != null && servicesDetail.getResult() != null
                    && servicesDetail.getResult().size() > 0) {
                // Groups are created in the order each parent category first appears. Example:
                // items with parents A, B, A give groups [A:[first, third], B:[second]].
                for (ServiceManagementListItem service : servicesDetail.getResult()) {
                    //如果当前item的父分类是新类型，则新增分组
                    try {
                        if (!containsGroup(service.getParentCategoryName())) {
                            ServiceManagementListGroup group = new ServiceManagementListGroup();
                            group.setType(service.getParentCategoryName());
                            group.setServiceList(new ArrayList<ServiceManagementListItem>());
                            getData().add(group);
                        }
                        //将当前service 添加到相应的group中
                        getGroup(service.getParentCategoryName()).getChildren().add(service);
                    } catch (Exception e) {
                        // An exception for one item is printed and only that item is skipped; the
                        // loop goes on with the next item.
                        e.printStackTrace();
                    }
                }
                // The choice between success and empty depends on the size of the returned list,
                // not on how many items were placed in groups.
                getListener().notifyDataOnSuccess(false);
            } else {
                getListener().notifyDataEmpty();
            }
        }
    }

    @Override
    public void onError(RemoteRequest remoteBusiness, Object o, int i, MtopResponse mtopResponse) {
        // Errors for other request ids produce no listener call.
        if (i == 6) {
            //网络错误单独提示，其余按数据错误处理
            if (mtopResponse.isNetworkError()) {
                getListener().notifyNetError();
            } else {
                getListener().notifyDataOnError(mtopResponse);
            }

        }
    }
}
