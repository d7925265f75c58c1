/*
 * Plain data holder for a service item's display strings.
 */
package com.taobao.alijk.dr.business.out.vo;

public class RegistrationServiceVO {
	public String desc;
	public String itemName;
	public String itemPicUrl;
	public String price;
	public String time;
}
