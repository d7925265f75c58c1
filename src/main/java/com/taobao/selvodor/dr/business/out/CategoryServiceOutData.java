/*
 * Response body for an MTOP call whose payload is one result list of ServiceManagementListItem
 * entries, read and replaced through a plain getter and setter.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CategoryServiceOutData implements IMTOPDataObject {

    private ArrayList<ServiceManagementListItem> result;

    public ArrayList<ServiceManagementListItem> getResult() {
        return result;
    }

    public void setResult(ArrayList<ServiceManagementListItem> result) {
        this.result = result;
    }

}
