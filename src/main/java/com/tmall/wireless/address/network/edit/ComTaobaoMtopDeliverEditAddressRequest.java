/*
 * Holds the parameters of an edit-address call. These are an API name, version "2.0", two flags
 * set true, and seven string fields: post, deliverId, town and division codes, full name, address
 * detail and mobile. Every getter and setter checks the static $ipChange first. When it holds an
 * IpChange, the call goes to ipc$dispatch with a key built from the method name and JVM descriptor
 * and an argument array led by this; only otherwise is the field read or written. No field is
 * validated or combined with another.
 */
package com.tmall.wireless.address.network.edit;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverEditAddressRequest implements IMTOPDataObject{
/**
 * Static, so setting it reroutes the accessors of every instance at once; while it is null, each
 * accessor falls back to its own field.
 */
public static transient IpChange $ipChange;

	
	private String API_NAME = "com.taobao.mtop.deliver.editAddress";

	private String VERSION = "2.0";
	
	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * All seven string fields default to null, so an unset field reads back as null, not as an
	 * empty string.
	 */
	private String post = null;

	/**
	 * A String here, whereas the delete request keeps deliverId as a long that defaults to 0.
	 */
	private String deliverId = null;

	/**
	 * Kept apart from divisionCode; the class sets each one independently and never derives one
	 * from the other.
	 */
	private String townDivisionCode = null;

	private String divisionCode = null;
	
	private String fullName = null;
	
	private String addressDetail = null;
	
	private String mobile = null;
	
	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, aPI_NAME});
		} else {
			API_NAME = aPI_NAME;
		}
	}

	public String getVERSION() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : VERSION;
	}

	public void setVERSION(String vERSION) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, vERSION});
		} else {
			VERSION = vERSION;
		}
	}

	public boolean isNEED_ECODE() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			// The boolean is boxed into a Boolean because ipc$dispatch takes an Object[].
			ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(nEED_ECODE)});
		} else {
			NEED_ECODE = nEED_ECODE;
		}
	}

	public boolean isNEED_SESSION() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(nEED_SESSION)});
		} else {
			NEED_SESSION = nEED_SESSION;
		}
	}
	/**
	 * Each field accessor below repeats the same dispatch-or-field pattern. The descriptor key
	 * inside must be kept in step with the method's name and signature whenever either changes.
	 */
	public String getPost() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPost.()Ljava/lang/String;", new Object[]{this}) : post;
	}

	public void setPost(String post) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setPost.(Ljava/lang/String;)V", new Object[]{this, post});
		} else {
			this.post = post;
		}
	}

	public String getDeliverId() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDeliverId.()Ljava/lang/String;", new Object[]{this}) : deliverId;
	}

	public void setDeliverId(String deliverId) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDeliverId.(Ljava/lang/String;)V", new Object[]{this, deliverId});
		} else {
			this.deliverId = deliverId;
		}
	}

	public String getTownDivisionCode() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTownDivisionCode.()Ljava/lang/String;", new Object[]{this}) : townDivisionCode;
	}

	public void setTownDivisionCode(String townDivisionCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setTownDivisionCode.(Ljava/lang/String;)V", new Object[]{this, townDivisionCode});
		} else {
			this.townDivisionCode = townDivisionCode;
		}
	}

	public String getDivisionCode() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDivisionCode.()Ljava/lang/String;", new Object[]{this}) : divisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDivisionCode.(Ljava/lang/String;)V", new Object[]{this, divisionCode});
		} else {
			this.divisionCode = divisionCode;
		}
	}
	
	public String getFullName() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getFullName.()Ljava/lang/String;", new Object[]{this}) : fullName;
	}
	
	/**
	 * The parameter is called name but is stored in fullName, and the dispatch key still uses
	 * setFullName.
	 */
	public void setFullName(String name) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setFullName.(Ljava/lang/String;)V", new Object[]{this, name});
		} else {
			// Assigned without this. because the parameter name does not shadow the field.
			fullName = name;
		}
	}
	
	public String getAddressDetail() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAddressDetail.()Ljava/lang/String;", new Object[]{this}) : addressDetail;
	}
	
	public void setAddressDetail(String addressDetail) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAddressDetail.(Ljava/lang/String;)V", new Object[]{this, addressDetail});
		} else {
			this.addressDetail = addressDetail;
		}
	}
	
	public String getMobile() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getMobile.()Ljava/lang/String;", new Object[]{this}) : mobile;
	}
	
	/**
	 * The value is stored as given; no format or length is checked here.
	 */
	public void setMobile(String mobile) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setMobile.(Ljava/lang/String;)V", new Object[]{this, mobile});
		} else {
			this.mobile = mobile;
		}
	}
}
