package com.taobao.ecoupon.model;

import com.taobao.selvodor.adapter.consult.ViewProvider;
import com.taobao.selvodor.adapter.consult.ViewProviderSupplier;
import com.taobao.ecoupon.adapter.home.PatientArchivesProvider;

/**
 * Title and content row. Every instance is drawn by PatientArchivesProvider, whatever its content.
 */
public class PatientArchivesItemBean implements ViewProviderSupplier{
    public String title;
    public String content;

    public PatientArchivesItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return PatientArchivesProvider.class;
    }
}
