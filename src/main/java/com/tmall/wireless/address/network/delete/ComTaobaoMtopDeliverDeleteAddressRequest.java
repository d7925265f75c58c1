/*
 * Holds the parameters of a delete-address call: an API name, a version string, two boolean flags,
 * and the numeric deliverId and addressType, each with a getter and setter. Every accessor first
 * reads the static $ipChange. When that field holds an IpChange, the call goes to ipc$dispatch
 * with a key made of the method name plus its JVM descriptor and an argument array led by this,
 * and the field is not touched. Only when $ipChange is null does the accessor read or write the
 * field.
 */
package com.tmall.wireless.address.network.delete;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverDeleteAddressRequest implements IMTOPDataObject{
	/**
	 * Static, so one value governs every instance; while it is null, instanceof IpChange is false
	 * and each accessor falls back to its own field.
	 */
	public static transient IpChange $ipChange;

	/**
	 * These are instance field initializers, so each new request starts with this name, version
	 * "2.0" and both flags true until a setter changes them.
	 */
	private String API_NAME = "com.taobao.mtop.deliver.deleteAddress";

	private String VERSION = "2.0";

	private boolean NEED_ECODE = true;

	private boolean NEED_SESSION = true;

	/**
	 * A primitive long, so an unset id reads back as 0 rather than null, unlike the String
	 * deliverId of the edit request.
	 */
	private long deliverId = 0;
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
		// A dispatched result must be a Boolean; calling booleanValue() on a null result throws
		// NullPointerException.
		return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			// The primitive is boxed into a Boolean because the argument array holds only Objects.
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

	public long getDeliverId() {
		IpChange ipChange = $ipChange;
		// The result is cast to Number rather than Long, so any numeric result from ipc$dispatch
		// is accepted and narrowed with longValue().
		return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getDeliverId.()J", new Object[]{this})).longValue() : deliverId;
	}

	public void setDeliverId(long deliverId) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setDeliverId.(J)V", new Object[]{this, new Long(deliverId)});
		} else {
			this.deliverId = deliverId;
		}
	}
	
	/**
	 * Declared after the accessors but initialised with the other fields when the object is built,
	 * so it also starts at 0.
	 */
	private long addressType = 0;

	public long getAddressType() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Number) ipChange
				.ipc$dispatch("getAddressType.()J", new Object[] { this }))
				.longValue() : addressType;
	}

	public void setAddressType(long addressType) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setAddressType.(J)V", new Object[] { this,
					new Long(addressType) });
		} else {
			this.addressType = addressType;
		}
	}
}
