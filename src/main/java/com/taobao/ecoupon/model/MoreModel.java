/*
 * A list item bean that stores an int type and is always drawn by UnfoldOrPackUpProvider.
 */
package com.taobao.ecoupon.model;

import com.taobao.ecoupon.provider.IItemBean;
import com.taobao.ecoupon.provider.IViewProvider;
import com.taobao.ecoupon.provider.impl.UnfoldOrPackUpProvider;

public class MoreModel implements IItemBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        // The provider class is fixed and does not depend on the stored type.
        return UnfoldOrPackUpProvider.class;
    }
}
