/*
 * Stands for a divider entry in a provider-driven list: getViewProviderClass names
 * JKCardDividerProvider as the class that renders it, unless the static $ipChange is set and
 * answers instead; color starts at 0.
 */
package com.taobao.ecoupon.adapter;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.adapter.provider.JKCardDividerProvider;

public class JKCardDividerData implements IItemBean {
    public static transient IpChange $ipChange;

	public int color = 0;

	@Override
	public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
        } else {
            return JKCardDividerProvider.class;
        }
	}

}
