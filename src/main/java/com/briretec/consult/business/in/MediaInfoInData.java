/*
 * Request data whose object keys travel as one string field, objectKeyListJson, not as a list.
 */
package com.briretec.consult.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class MediaInfoInData extends DianApiInData {
	public String domain;
	public String waterMarkText;// 水印文字
	public String objectKeyListJson;
}
