/*
 * Wraps a ContactsItem for the list adapter, adds a selected flag that callers can set, and names
 * RevisitPatientProvider as the class that renders the entry.
 */
package com.taobao.ecoupon.adapter.provider;

import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.ecoupon.adapter.home.RevisitPatientProvider;

public class ContactItem implements ViewProviderSupplier {
    public ContactItem(ContactsItem contact) {
        this.contact = contact;
    }

    public ContactsItem contact;
    public boolean selected;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return RevisitPatientProvider.class;
    }
}
