/*
 * Routes a chat page plugin request by the categoryCode parameter. The quick channel opens the
 * quick inquiry page, and the emergency channel opens the re-consult URL passed in params. Any
 * other code opens the doctor home page from doctorId and departId. Every branch returns true, so
 * the request is always reported as handled.
 */
package com.briretec.consult.action;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.analytics.utils.w;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.consult.util.ConsultStatusUtils;
import com.briretec.consult.util.RouteNavigator;
import com.briretec.imuikit.action.BasePagePlugin;
import com.briretec.imuikit.action.PluginCallback;
import com.taobao.diandian.util.LogFacade;

/**
 * ################################################################################
 * ### 功能：通用路由调用
 * ### 提供方式：功能提供
 * ### 入参：
 * ###     doctorId：doctor主页
 * ###     departId：doctor主页
 * ################################################################################
 */
public class ConsultRouteAction extends BasePagePlugin {

    @Override
    protected boolean handleRequest(Bundle params, PluginCallback callback) {
        LogFacade.info(tag, "execute: params=" + params);
        String categoryCode = params.getString("categoryCode");
        if (ConsultStatusUtils.isQuickChannel(categoryCode)){
            //快问快答
            PageJumpUtil.jumpToPage(host.getContext(), "alihosp://page.alihosp/flutter/quick_inquiry",null, false, false);
            return true;
        }else if (ConsultStatusUtils.isEmergencyChannel(categoryCode)){
            String emergencyUrl = params.getString("emergency_re_consult_url");
            // When w.e returns true for the URL, a short error toast is shown instead of a jump.
            if (w.e(emergencyUrl)){
                Toast.makeText(host.getContext(), "出错了，请重试~", Toast.LENGTH_SHORT).show();
            }else {
                //重新开通急问急答
                PageJumpUtil.jumpToActivity(host.getContext(), emergencyUrl);
            }
            return true;
        }else{
            // This covers every other category; doctorId and departId are forwarded without an
            // empty check.
            RouteNavigator.openDoctorHome(host.getContext(), params.getString("doctorId"), params.getString("departId"));
            return true;
        }
    }
}
