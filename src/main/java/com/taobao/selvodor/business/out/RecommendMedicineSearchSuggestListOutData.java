package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RecommendMedicineSearchSuggestList as the server returns it.
 */
public class RecommendMedicineSearchSuggestListOutData implements Serializable {
}
