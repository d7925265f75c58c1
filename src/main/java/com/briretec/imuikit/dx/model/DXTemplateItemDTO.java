/*
 * Serializable description of one template. It carries identity and version, target platform and
 * app, download URL, a supported app version range, and card and content type. All fields except
 * contentType are strings.
 */
package com.briretec.imuikit.dx.model;

import java.io.Serializable;

public class DXTemplateItemDTO implements Serializable {
    public String name; //	模板的名称
    public String version;// 	模板的版本号
    public String platform; // 	模板适用的平台
    public String appName; // 	模板适用的应用
    public String url; // 	模板的下载路径
    public String desc; // 	模板描述
    public String minAppVersion; // 	适用App的最小版本
    public String maxAppVersion; // 	适用App的最大版本
    public String extension; // 	 扩展字段信息
    public String tid;
    public String cardType; // 	卡片类型
    public int contentType;
}
