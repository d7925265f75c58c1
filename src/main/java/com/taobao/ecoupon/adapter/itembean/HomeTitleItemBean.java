/*
 * Holds a section title and an optional more-link text and URL for a list row drawn by
 * HomeTitleProvider, which getViewProviderClass names unless the static $ipChange is set and
 * ipc$dispatch answers instead.
 */
package com.taobao.ecoupon.adapter.itembean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.adapter.provider.HomeTitleProvider;

public class HomeTitleItemBean implements IItemBean {

    public static transient IpChange $ipChange;
    public String moreText;
    public String moreUrl;
    public String title;

    /**
     * Leaves moreText and moreUrl null, for a title row without a more link.
     */
    public HomeTitleItemBean(String title) {
        this.title = title;
    }

    public HomeTitleItemBean(String title, String moreText, String moreUrl) {
        this.title = title;
        this.moreText = moreText;
        this.moreUrl = moreUrl;
    }

    public Class<? extends IViewProvider> getViewProviderClass() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Class) ipChange.ipc$dispatch("getViewProviderClass.()Ljava/lang/Class;", new Object[]{this});
        }
        return HomeTitleProvider.class;
    }
}
