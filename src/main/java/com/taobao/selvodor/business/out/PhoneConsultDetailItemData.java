/*
 * One row of a phone consultation detail list, holding text, picture, time fields, a session id
 * and an optional PhysicalReportVO.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.consult.PhoneConsultDetailProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.business.out.vo.PhysicalReportVO;

public class PhoneConsultDetailItemData implements ViewProviderSupplier {

    public String time;
    public String rsType;
    public String pic;
    public String title;
    public String text;
    public String gmtCreate;
    public String sessionId;
    public PhysicalReportVO physicalReportVO;//检查报告


    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        // Every instance maps to PhoneConsultDetailProvider, whatever its rsType, so all rows
        // render with the same provider.
        return PhoneConsultDetailProvider.class;
    }


}
