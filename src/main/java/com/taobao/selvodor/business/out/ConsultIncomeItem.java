/*
 * Income list entry carrying date, category, patient, order, price, user index, visit, session and
 * category code as strings. Every instance renders through IncomeItemAdapter, whatever its field
 * values.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.adapter.consult.IncomeItemAdapter;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class ConsultIncomeItem implements ViewProviderSupplier {
    public String dateStr;
    public String categoryName;
    public String patientUserId;
    public String orderId;
    public String price;
    public String userIndexId;
    public String visitId;
    public String sessionId;
    public String categoryCode;
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return IncomeItemAdapter.class;
    }
}
