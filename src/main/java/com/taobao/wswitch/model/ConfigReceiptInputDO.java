/*
 * Request object for the receipt call. It carries the group name, config version, token, group id
 * and an err text, all as Strings. Unlike the other request objects, it declares no $ipChange
 * field and no toString.
 */
package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 提交回执信息
 *
 */
public class ConfigReceiptInputDO implements IMTOPDataObject {
	public final String API_NAME = "mtop.auks.mc.receipt";
	public final String VERSION = "1.0";
	public final boolean NEED_ECODE = false;
	public final boolean NEED_SESSION = false;

	public String gname;
	public String cversion;
	public String token;
	public String gid;
	public String err;

	/**
	 * Leaves all five fields null for callers to assign directly.
	 */
	public ConfigReceiptInputDO() {

	}

	public ConfigReceiptInputDO(String gname, String cversion, String token,
			String gid, String err) {
		this.gname = gname;
		this.cversion = cversion;
		this.token = token;
		this.gid = gid;
		this.err = err;
	}
}
