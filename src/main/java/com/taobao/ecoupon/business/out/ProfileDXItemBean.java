/*
 * Holds one profile list entry read from JSON: an icon, a title, arrow text, a header image, a
 * link to open and a click trace event name.
 */
package com.taobao.ecoupon.business.out;

import com.alibaba.fastjson.annotation.JSONField;

public class ProfileDXItemBean {
	@JSONField(name = "icon")
    public String icon;//icon图片300*300，

    @JSONField(name = "title")
    public String title;//item标题，

    @JSONField(name = "arrow")
    public String arrow;//箭头文字

    @JSONField(name = "header")
    public String header;//头像

    @JSONField(name = "link")
    public String link;//跳转链接

    @JSONField(name = "eventName")
    public String eventName;//点击trace
}
