/*
 * MTOP result for the achievement screen: data rows, a notice and doctor summary fields. As a list
 * entry it renders through ArchievementFlowItem.
 */
package com.taobao.ecoupon.business.out;

import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.ecoupon.adapter.home.ArchievementFlowItem;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DrArchievementOutData implements ViewProviderSupplier, IMTOPDataObject {

    public List<DrArchievementDataListItem> dataList;

    public NoticeData notice;

    public String doctorPic;

    public String doctorName;

    public long patientNum;

    public float score;

    /**
     * The same object also feeds DrArchievementHeaderData, which names a different provider.
     */
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return ArchievementFlowItem.class;
    }
}
