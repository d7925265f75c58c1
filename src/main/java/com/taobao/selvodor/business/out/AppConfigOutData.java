/*
 * Carries one boolean video flag as an MTOP data object; both accessors defer to the static
 * $ipChange whenever it is non-null and otherwise read or write the field.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppConfigOutData implements IMTOPDataObject {
	public static transient IpChange $ipChange;

	private boolean videoFlag;

	public boolean isVideoFlag() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isVideoFlag.()Z",
					new Object[] { this })).booleanValue();
		}
		return videoFlag;
	}

	public void setVideoFlag(boolean videoFlag) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The primitive flag is boxed so it fits into the Object argument array.
			ipChange.ipc$dispatch("setVideoFlag.(Z)V", new Object[] { this, new Boolean(
					videoFlag) });
		} else {
			this.videoFlag = videoFlag;
		}
	}

}
