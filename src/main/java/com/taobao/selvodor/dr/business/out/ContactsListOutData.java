/*
 * MTOP response body that wraps the contact list in a result field; the setter stores the list
 * reference as given.
 */
package com.taobao.selvodor.dr.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactsListOutData implements IMTOPDataObject {

    private List<ContactsItem> result;

    public List<ContactsItem> getResult() {
        return result;
    }

    public void setResult(List<ContactsItem> result) {
        this.result = result;
    }

}
