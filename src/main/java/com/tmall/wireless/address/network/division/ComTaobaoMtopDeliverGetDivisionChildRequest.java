/*
 * Holds the parameters of a division-child lookup: API name, version "2.0", two boolean flags and
 * a divisionCode string. Every accessor follows one pattern. With $ipChange set it delegates to
 * ipc$dispatch using a name-and-descriptor key; otherwise it reads or writes the field directly.
 */
package com.tmall.wireless.address.network.division;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetDivisionChildRequest implements IMTOPDataObject{
	public static transient IpChange $ipChange;
	
	private String API_NAME = "com.taobao.mtop.deliver.getDivisionChild";

	private String VERSION = "2.0";
	
	/**
	 * Unlike the delete and edit requests, both flags start false here.
	 */
	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = false;

	/**
	 * Null by default; the setter stores whatever it is given, null or empty included, with no
	 * check.
	 */
	private String divisionCode = null;
	
	public String getAPI_NAME() {
		IpChange ipChange = $ipChange;
		// The dispatched value is cast to String, so a result of another type throws
		// ClassCastException.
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
			// Boxed into a Boolean so it fits the Object[] argument array.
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
	
	public String getDivisionCode() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDivisionCode.()Ljava/lang/String;", new Object[]{this}) : divisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			// When the call is dispatched, the field is left unchanged, and the stored value
			// depends wholly on what ipc$dispatch does.
			ipChange.ipc$dispatch("setDivisionCode.(Ljava/lang/String;)V", new Object[]{this, divisionCode});
		} else {
			this.divisionCode = divisionCode;
		}
	}
}
