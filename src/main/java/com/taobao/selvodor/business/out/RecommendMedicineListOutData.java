package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RecommendMedicineList as the server returns it.
 */
public class RecommendMedicineListOutData implements Serializable {
}
