/*
 * Request input extending DianApiInData with app and platform identity strings, a domain, and two
 * string-keyed maps of DXMessageItemDTO values.
 */
package com.briretec.imuikit.dx.model;

import com.taobao.ecoupon.network.DianApiInData;

import java.util.Map;

public class DXMessageListInData extends DianApiInData {
    public String appKey;
    public String appName;
    public String appVersion;
    public String osVersion;
    public String platform;
    public String domain;
    public Map<String, DXMessageItemDTO> extensions; // 扩展信息
    public Map<String, DXMessageItemDTO> messageMap; // 消息元信息
}
