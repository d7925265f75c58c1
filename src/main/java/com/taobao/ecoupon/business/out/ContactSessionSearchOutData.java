/*
 * One page of session search results as a ResultItem list, with a hasNext flag and paging fields
 * kept as strings.
 */
package com.taobao.ecoupon.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactSessionSearchOutData implements IMTOPDataObject {


    public List<ResultItem> result;
    public boolean hasNext;
    public String first;
    public String pageSize;

}
