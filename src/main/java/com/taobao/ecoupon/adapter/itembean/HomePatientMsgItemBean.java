/*
 * Wraps one ContactsItem as a list item and names HomeRevisitPatientMsgProvider as the provider
 * that draws it, unless a non-null $ipChange takes over getViewProviderClass through ipc$dispatch.
 */
package com.taobao.ecoupon.adapter.itembean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.ecoupon.adapter.provider.HomeRevisitPatientMsgProvider;

public class HomePatientMsgItemBean implements IItemBean {

    public static transient IpChange $ipChange;
    /**
     * Stored as passed to the constructor, so it may be null, and it refers to the caller's object
     * rather than a copy.
     */
    public ContactsItem itemData;
    /**
     * Starts false; setting it is left to whoever builds the list.
     */
    public boolean isFirst;

    public HomePatientMsgItemBean(ContactsItem data) {
        this.itemData = data;
    }

    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
        }
        return HomeRevisitPatientMsgProvider.class;
    }
}
