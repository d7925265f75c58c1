/*
 * A first-level group in the service list tree, holding a type key and an ArrayList of
 * second-level ServiceManagementListItem children. It serves both as a tree node and as a
 * grouped-list group.
 */
package com.taobao.selvodor.dr.business.out;

import com.taobao.selvodor.dr.contract.Contract;
import com.taobao.selvodor.dr.contract.ListContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的树型结构，存放一级目录，其下包含多个二级目录
 */
public class ServiceManagementListGroup implements ListContracts.TreeContract.TreeNode<ServiceManagementListItem>,
        Contract.GroupedListModel.Group<ServiceManagementListItem> {
    private String type;
    private ArrayList<ServiceManagementListItem> serviceList;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public List<ServiceManagementListItem> getChildren() {
        return serviceList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setServiceList(ArrayList<ServiceManagementListItem> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public String toString() {
        return String.format("ServiceManagementListGroup: type=%s, serviceList=%s", type, serviceList);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on type: two groups with the same non-null type are equal whatever
        // their children, and a group whose type is null equals nothing, not even itself.
        if (obj instanceof ServiceManagementListGroup) {
            ServiceManagementListGroup item = (ServiceManagementListGroup) obj;
            if (item != null && item.getType() != null && item.getType().equals(this.getType())) {
                return true;
            }
        }
        return false;
    }
}
