/*
 * Reuses every field of RecommendMedicineListItem and overrides only getViewProviderClass, so list
 * adapters that ask for a provider get CommonlyUsedMedicineProvider for these items.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;

import com.taobao.alijk.adapter.consult.CommonlyUsedMedicineProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;

public class CommonlyUsedMedicineItem extends RecommendMedicineListItem {
    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return CommonlyUsedMedicineProvider.class;
    }
}
