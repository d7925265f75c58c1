package com.taobao.ecoupon.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One of the doctor's patient tags with its user count. tagType "2" marks a member tag; first and
 * end mark the first and last tag of a type in the list. isSelect is only set on the client.
 */
public class DoctorTagUserData implements Serializable, IMTOPDataObject {
	private String tagId;
	private String tagName;
	private String tagType;
	private String userCount;
	private boolean first;
	private boolean end;
	private boolean isSelect;

	public String getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public String getTagType() {
		return tagType;
	}

	public String getUserCount() {
		return userCount;
	}

	public boolean isFirst() {
		return first;
	}

	public boolean isEnd() {
		return end;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
