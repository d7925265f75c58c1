package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RecommendMedicineSearchSuggestList as the server returns it.
 */
public class RecommendMedicineSearchSuggestListItem implements Serializable {
    public String data;
    public String recmAttrs;
}
