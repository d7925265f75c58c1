/*
 * One page of disease tags, with total count, page number and page size.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

public class DoctorDepartTagOutData {

    public int totalCount;

    public int pageNum;

    public int pageSize;

    public List<DiseaseMarkInfo> diseaseList;

}
