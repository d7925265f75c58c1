/*
 * Holds one page of home notices with the total count; page number and page size arrive as
 * strings, not numbers.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeNoticeListOutData implements Serializable, IMTOPDataObject{
    public int totalCount;
    public List<HomeNoticeItem> noticeList;
    public String pageNum;
    public String pageSize;
}
