/*
 * Groups three nested objects, a Copywright, a Coupon and a Protocol, into one serializable MTOP
 * data object reached only through getters and setters. Each accessor passes control to
 * ipc$dispatch when the static $ipChange is non-null, sending a signature string that names the
 * full class of the value type. Otherwise it reads or writes the field directly.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MyInfoOutData implements Serializable, IMTOPDataObject {
	public static transient IpChange $ipChange;

	private Copywright copyright;
	private Coupon coupon;
	private Protocol protocol;
	/**
	 * A fixed value ties serialized data to this class shape; the nested values are serialized
	 * along with it, and Copywright and Coupon both implement Serializable.
	 */
	private static final long serialVersionUID = -8343037294613048494L;

	public Copywright getCopyright() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Copywright) ipChange.ipc$dispatch(
					"getCopyright.()Lcom/taobao/selvodor/business/out/Copywright;",
					new Object[] { this });
		}
		// Returns the stored reference itself, so changes made through it show up in this object.
		return copyright;
	}

	public void setCopyright(Copywright copyright) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"setCopyright.(Lcom/taobao/selvodor/business/out/Copywright;)V",
					new Object[] { this, copyright });
		} else {
			this.copyright = copyright;
		}
	}

	public Coupon getCoupon() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Coupon) ipChange.ipc$dispatch(
					"getCoupon.()Lcom/taobao/selvodor/business/out/Coupon;",
					new Object[] { this });
		}
		return coupon;
	}

	public Protocol getProtocol() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Protocol) ipChange.ipc$dispatch(
					"getProtocol.()Lcom/taobao/selvodor/business/out/Protocol;",
					new Object[] { this });
		}
		return protocol;
	}

	public void setCoupon(Coupon coupon) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"setCoupon.(Lcom/taobao/selvodor/business/out/Coupon;)V",
					new Object[] { this, coupon });
		} else {
			this.coupon = coupon;
		}
	}

	public void setProtocol(Protocol protocol) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
					"setProtocol.(Lcom/taobao/selvodor/business/out/Protocol;)V",
					new Object[] { this, protocol });
		} else {
			this.protocol = protocol;
		}
	}

}
