/*
 * Builds route URLs from IDs with String.format and opens them through PageJumpUtil; a null
 * argument is written into the URL as the text null.
 */
package com.briretec.consult.util;

import android.content.Context;

import com.briretec.client.uitils.PageJumpUtil;

/**
 * @coms 问诊页面跳转
 */
public class RouteNavigator {

    /**
     * 打开医生主页
     */
    public static void openDoctorHome(Context context, String doctorId, String departmentId){
        String url = String.format("alihosp://page.alihosp/flutter/doctor/home?doctorId=%s&departId=%s",
                doctorId, departmentId);
        PageJumpUtil.jumpToActivity(context, url);
    }

    /**
     * 订单详情页
     */
    public static void openOrderDetails(Context context, String visitId){
        // The route is always asked to open in a new window, because the flag is formatted as
        // true.
        String url = String.format("alihosp://page.alihosp/flutter/order_details?visitId=%s&newFlutterWindow=%s",
                visitId, true);
        PageJumpUtil.jumpToActivity(context, url);
    }
}
