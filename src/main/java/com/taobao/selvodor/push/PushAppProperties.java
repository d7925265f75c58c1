/*
 * Static app-wide settings any code may write; each starts null, or zero for actioBarResId.
 */
package com.taobao.selvodor.push;

/**
 * 应用属性
 */
public class PushAppProperties {
    public static String appName;
    /**app首页class名称*/
    public static String homePageClassName;
    /**获取公众号详情类型*/
    public static String fetchProfileType = null;
    
    public static int actioBarResId = 0;

}
