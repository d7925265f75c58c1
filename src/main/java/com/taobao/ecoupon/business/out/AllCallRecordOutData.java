/*
 * Paged MTOP result for call records: a list of CallRecordOutData, plus the total count and the
 * current page, both kept as strings.
 */
package com.taobao.ecoupon.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AllCallRecordOutData implements Serializable, IMTOPDataObject{
	private List<CallRecordOutData> data;
	/**
	 * Held as text, so callers must parse it before doing any page arithmetic.
	 */
	private String totalNum;
	private String curPage;

	public void setData(List<CallRecordOutData> datas) {
		this.data = datas;
	}

	public List<CallRecordOutData> getData() {
		return data;
	}
	
	public String getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}

	public String getCurPage() {
		return curPage;
	}

	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}
}
