/*
 * A serializable set of public fields describing feedback on a URL check: the address, its source,
 * a contact, a note and a time.
 */
package com.alibaba.wlc.service.url.bean;

import java.io.Serializable;

/**
 * url安全检测反馈参数
 *
 */
public class UrlFeedbackParam implements Serializable {
	public static final long serialVersionUID = -4252548196713098494L;
	/**
	 * 反馈的url地址
	 */
	public String url;

	/**
	 * 来源
	 */
	public String src;

	/**
	 *  用户联系方式
	 */
	public String contact;

	/**
	 *  附加信息
	 */
	public String note;

	public long time;
}
