/*
 * One family-doctor income row: price, date text and category. Every instance is drawn by
 * FamilyDoctorIncomeItemProvider, the class this method always returns.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.consult.FamilyDoctorIncomeItemProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class FamilyDoctorIncomeItem implements ViewProviderSupplier {

    public String price;
    public String dateStr;
    public String categoryName;
    public String categoryCode;

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return FamilyDoctorIncomeItemProvider.class;
    }
}
