/*
 * Opens in-app pages by filling a route template with ids and handing the resulting URL to
 * PageJumpUtil.jumpToActivity.
 */
package com.briretec.consult.utils;

import android.content.Context;

import com.briretec.client.uitils.PageJumpUtil;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 内部路由工具类
 */
public class InsideRouter {

    // 订单详情
    public static final String ORDER_DETAIL = "alihosp://page.alihosp/flutter/order_details?visitId=%s";
    // 医生详情页
    public static final String DOCTOR_DETAIL = "alihosp://page.alihosp/flutter/doctor/home?doctorId=%s&departId=%s";
    /**
     * When set, each jump forwards its arguments to ipc$dispatch instead of building and opening
     * the route.
     */
    public static transient IpChange $ipChange;

    public static void gotoDoctorDetail(Context context, String doctorId, String departId){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("gotoDoctorDetail.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, doctorId, departId});
        } else {
            // String.format fills the template's two %s slots in order, doctorId then departId; a
            // null id is written as the text "null".
            String doctorDetailURL = String.format(DOCTOR_DETAIL, doctorId, departId);
            PageJumpUtil.jumpToActivity(context, doctorDetailURL);
        }
    }

    public static void gotOrderDetail(Context context, String visitId){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("gotOrderDetail.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, visitId});
        } else {
            // The order template has a single slot, which is filled with visitId.
            String orderDetailURL = String.format(ORDER_DETAIL, visitId);
            PageJumpUtil.jumpToActivity(context, orderDetailURL);
        }
    }
}
