/*
 * Holds interval and threshold settings. Some are strings and others are boxed Longs, so an unset
 * Long stays null and must be null-checked before unboxing.
 */
package com.taobao.selvodor.business.out;

public class NurseConfig {

    public String alertBgLocationIntervalMs;// 进入转单页通报服务位置信息时间间隔
    public Long checkNotificationPermissionMs;// 通知权限检查的时间间隔（以后台时间为准）
    public Long audioRecordShadingIntervalMs;// 录音时间间隔
    public String permissionCheckIntervalMs;// H5检查权限间隔
    public String locationGetIntervalMs;// 获取位置间隔，单位毫秒
    public Long minSizeThreshold;// 录音会被切断的本地录音文件阈值
    public Long pollingOrderIntervalMs;// 约束护士服务人员获取转单的轮询间隔 ms
    public String checkNotificationState;// 订单接单提醒【1：强提醒；2：已完成强/透】
}
