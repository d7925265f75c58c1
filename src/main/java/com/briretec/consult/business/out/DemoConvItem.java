/*
 * Row item for a demo conversation list, holding user, visit and category ids, extra visit info,
 * doctor info, a creation time, and service name and status. As a ViewProviderSupplier, it names
 * the class that renders it, so list code can pick the renderer from the item itself.
 */
package com.briretec.consult.business.out;

import com.briretec.chat.provider.DemoConvItemTextProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DemoConvItem implements ViewProviderSupplier, IMTOPDataObject {
    public String userId;
    public String visitId;
    public String categoryCode;
    public VisitExtInfo visitExtInfo;
    public DoctorDTO doctorInfo;
    public String createTime;
    public String serviceName;
    public String serviceStatus;

    /**
     * Always returns DemoConvItemTextProvider, whatever the item's field values.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass(){
        return DemoConvItemTextProvider.class;
    }
}
