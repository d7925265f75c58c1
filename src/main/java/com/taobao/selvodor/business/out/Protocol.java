/*
 * Serializable holder of a title, action and version string, each read and written through plain
 * accessors, with serialVersionUID fixed at 1.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;

public class Protocol implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String action;
	private String version;
	public String getTitle() {
		return title;
	}
	public String getAction() {
		return action;
	}
	public String getVersion() {
		return version;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
