package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.consult.SearchSuggestViewFactory;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

import java.io.Serializable;

/**
 * RecommendMedicineSearchSuggestList as the server returns it; one suggested keyword, drawn by
 * SearchSuggestViewFactory.
 */
public class RecommendMedicineSearchSuggestListItem implements Serializable, ViewProviderSupplier {
    public String data;
    public RecmAttrs recmAttrs;

    /** The suggestion's attributes: name is the keyword shown and searched. */
    public static class RecmAttrs implements Serializable {
        public String name;
    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return SearchSuggestViewFactory.class;
    }
}
