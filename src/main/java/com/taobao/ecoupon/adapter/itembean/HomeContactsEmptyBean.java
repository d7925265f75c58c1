/*
 * Marks a list item that carries no data and is drawn by HomeContactsEmptyProvider;
 * getViewProviderClass names that provider unless the static $ipChange is set, in which case the
 * call goes through ipc$dispatch and its result is returned instead.
 */
package com.taobao.ecoupon.adapter.itembean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.adapter.provider.HomeContactsEmptyProvider;

public class HomeContactsEmptyBean implements IItemBean {

    public static transient IpChange $ipChange;

    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
        }
        return HomeContactsEmptyProvider.class;
    }
}
