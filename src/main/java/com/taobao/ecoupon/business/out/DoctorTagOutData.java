/*
 * MTOP data object for one page of doctor tags, with paging values kept as strings.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DoctorTagOutData implements IMTOPDataObject {

    public String pageNo;
    public String pageSize;

    public List<DoctorTagResultItem> result;

}
