/*
 * Stores a title, action and version as a serializable value with one getter and setter per field,
 * shaped like Copywright. When the static $ipChange is non-null, each accessor forwards to
 * ipc$dispatch, passing a signature string naming the method and an array whose first element is
 * this, and skips its own body.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Coupon implements Serializable {
	public static transient IpChange $ipChange;
	/**
	 * Fixed at 1, so serialized forms keep matching across class changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String action;
	private String version;

	public String getTitle() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"getTitle.()Ljava/lang/String;", new Object[] { this });
		}
		return title;
	}

	public String getAction() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"getAction.()Ljava/lang/String;", new Object[] { this });
		}
		return action;
	}

	public String getVersion() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch(
					"getVersion.()Ljava/lang/String;", new Object[] { this });
		}
		return version;
	}

	public void setTitle(String title) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The setter returns nothing, so whatever dispatch returns is dropped and the field
			// stays untouched.
			ipChange.ipc$dispatch(
					"setTitle.(Ljava/lang/String;)V", new Object[] {
							this, title });
		} else {
			this.title = title;
		}
	}

	public void setAction(String action) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"setAction.(Ljava/lang/String;)V", new Object[] {
							this, action });
		} else {
			this.action = action;
		}
	}

	public void setVersion(String version) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"setVersion.(Ljava/lang/String;)V", new Object[] {
							this, version });
		} else {
			this.version = version;
		}
	}
}
