/*
 * List entry that carries a red-dot count object and names the view provider that renders it.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.selvodor.dr.business.out.RedDotNumOutData;
import com.taobao.ecoupon.adapter.home.ConsultManagerProvider;

public class ConsultManagerBean implements ViewProviderSupplier {
    public RedDotNumOutData redDotNum;

    public ConsultManagerBean(RedDotNumOutData num) {
        redDotNum = num;
    }

    /**
     * Always ConsultManagerProvider, whatever redDotNum holds, even null.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return ConsultManagerProvider.class;
    }
}
