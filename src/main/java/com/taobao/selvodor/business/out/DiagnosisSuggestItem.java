/*
 * A suggested diagnosis name, shown through DiagnosisSuggestItemProvider, which is the class every
 * instance returns as its ViewProvider.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.consult.DiagnosisSuggestItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class DiagnosisSuggestItem implements ViewProviderSupplier {
    public String diagnoseName;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return DiagnosisSuggestItemProvider.class;
    }
}
