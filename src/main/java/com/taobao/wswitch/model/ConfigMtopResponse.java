/*
 * Extends BaseOutDo and keeps the response payload as a raw String in data. The payload is exposed
 * through a getter that overrides BaseOutDo's getData and through a matching setter. Both defer to
 * $ipChange when it is set.
 */
package com.taobao.wswitch.model;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ConfigMtopResponse extends BaseOutDo {
	public static transient IpChange $ipChange;

	private String data;

	public ConfigMtopResponse() {
	}

	@Override
	public String getData() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((String) ipChange.ipc$dispatch(
					"getData.()Ljava/lang/String;", new Object[] { this }));
		}
		return data;
	}

	public void setData(String data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V",
					new Object[] { this, data });
			return;
		}
		this.data = data;
	}
}
