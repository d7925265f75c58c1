package com.taobao.ecoupon.model;

import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.ecoupon.adapter.provider.PatientArchivesItemProvider;

/**
 * Title and content row. Every instance is drawn by PatientArchivesItemProvider, whatever its content.
 */
public class PatientArchivesItemBean implements IItemBean {
    public String title;
    public String content;

    public PatientArchivesItemBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return PatientArchivesItemProvider.class;
    }
}
